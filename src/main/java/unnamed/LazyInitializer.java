/*
 * Produces one of seventeen lazily built values, chosen by the integer kind fixed at construction,
 * each time invoke runs. Kinds 0 to 16 cover a log message, reflective and platform lookups, date
 * and offset format objects, a serial descriptor and a native-library load check. Any other kind
 * falls through to a year-month formatter. Each call builds a new value except the shared
 * singletons and the handler, so callers that want a single instance must cache the result.
 */
package unnamed;

import android.text.StaticLayout;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.soloader.SoLoader;

import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;

import kotlin.jvm.functions.Function1;

public final class LazyInitializer implements ValueFactory {
    /**
     * Selects the branch in invoke; values outside 0 to 16 select the default year-month
     * formatter.
     */
    public final int kind;
    
    public LazyInitializer(int kind) {
        this.kind = kind;
    }   
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Builds the message text from the three property-name constants, joined with slashes.
            case 0: return "Attempting to load credentials from system properties " + SystemPropertyCredentials.accessKeyIdProperty + "/" + SystemPropertyCredentials.secretAccessKeyProperty + "/" + SystemPropertyCredentials.sessionTokenProperty;
            case 1: return EmptyConfig.INSTANCE;
            case 2: try {
                // Looks up the builder method by reflection so the caller can test whether it
                // exists before calling it.
                return StaticLayout.Builder.class.getMethod("setUseBoundsForWidth", boolean.class);
            } catch (ReflectiveOperationException e) {
                // A missing method yields null rather than an exception, so callers must check for
                // null.
                return null;
            }
            case 3: return EmptyState.INSTANCE;
            case 4: {
                TypeDescriptor[] typeParameters = new TypeDescriptor[0];
                if (!TextChecks.isBlank("kotlinx.datetime.TimeBased")) {
                    // The descriptor has one element, nanoseconds, encoded with the long codec, so
                    // its element count is 1.
                    DescriptorBuilder builder = new DescriptorBuilder("kotlinx.datetime.TimeBased");
                    builder.addElement(LongCodec.descriptor, "nanoseconds");
                    return new BuiltDescriptor("kotlinx.datetime.TimeBased", DescriptorKinds.CLASS, builder.elements.size(), ArrayConversions.toList(typeParameters), builder);
                }
                Failures.fail("Blank serial names are prohibited");
                return null;
            }
            case 5: return "refreshing IMDS token";
            // Asking this kind for a value always fails, so callers must not request it.
            case 6: throw new IllegalStateException("Star projection doesn't have type");
            case 7: return new OptionSet(
                null,
                null,
                32767
            );
            case 8: return UiThreadUtil.getUiThreadHandler();
            case 9: {
                FormatBuilder builder = new OffsetFormatBuilder(new FormatParts(0));
                // Both offset formats use an ordered list of alternatives followed by a primary
                // step, differing only in which steps are passed.
                FormatDsl.withAlternatives(builder, new Function1[]{new FormatStep(5)}, new FormatStep(6));
                return new OffsetFormat(builder.build());
            }
            case 10: {
                FormatBuilder builder = new OffsetFormatBuilder(new FormatParts(0));
                FormatDsl.withAlternatives(builder, new Function1[]{new FormatStep(7)}, new FormatStep(8));
                return new OffsetFormat(builder.build());
            }
            case 11: {
                OffsetFormatBuilder builder = new OffsetFormatBuilder(new FormatParts(0));
                OffsetComponents.appendLeadingField(builder);
                OffsetComponents.appendTrailingField(builder);
                return new OffsetFormat(builder.build());
            }
            case 12: return new DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .appendOffsetId()
                .toFormatter();
            case 13: return new DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .appendOffset("+HHmmss", "Z")
                .toFormatter();
            case 14: return new DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .appendOffset("+HHMM", "+0000")
                .toFormatter();
            case 15: {
                // true when the native library loaded without throwing
                Object loadResult;
                try {
                    // Throwable is caught so link errors such as UnsatisfiedLinkError are also
                    // turned into a failure result instead of escaping.
                    loadResult = SoLoader.loadLibrary("expo-modules-worklets");
                } catch (Throwable e) {
                    loadResult = new FailureResult(e);
                }
                return !(loadResult instanceof FailureResult);
            }
            case 16: {
                DateFormatBuilder builder = new DateFormatBuilder(new FormatParts(0));
                DateComponents.appendLeadingField(builder);
                FormatDsl.appendLiteral(builder, '-');
                DateComponents.appendTrailingField(builder);
                // The date format is the leading field, a hyphen literal, then the trailing field.
                return new DatePartsFormat(builder.build(), 1);
            }
        }
        // EXCEEDS_PAD prints a sign only when the year needs more than four digits: year 12345 and
        // month 7 give +12345-07, while a four-digit year gets no sign.
        return new DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD)
            .appendLiteral('-')
            .appendValue(ChronoField.MONTH_OF_YEAR, 2)
            .toFormatter();
    }
}
