/*
 * Checks what LazyInitializer returns for each integer kind by calling invoke on a fresh instance
 * through value and casting the result to the expected type. The results covered are strings,
 * shared singleton instances, a reflected method, a serial descriptor, a main-thread Handler, and
 * several offset and year-month formats. Each is compared against fixed values or against
 * java.time formatters built in the test. Offset formats are checked by formatting the same three
 * offsets both ways, so the two sides must agree on every entry. Robolectric supplies Looper and
 * Handler on the JVM.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Method
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LazyInitializerTest {
    /**
     * Each call builds a new LazyInitializer, so any sameness seen across two calls comes from the
     * returned value itself, not from one instance caching it.
     */
    private fun value(kind: Int): Any? = LazyInitializer(kind).invoke()

    /**
     * The three offsets are a half-hour offset, a negative offset with seconds, and zero. The
     * seconds show which patterns drop seconds, and UTC shows whether zero prints as Z or +0000.
     */
    private val offsets = listOf(ZoneOffset.ofHoursMinutes(5, 30), ZoneOffset.ofHoursMinutesSeconds(-1, -2, -3), ZoneOffset.UTC)

    private fun formats(kind: Int) = offsets.map { (value(kind) as DateTimeFormatter).format(it) }

    /**
     * parts[0] is used as the offset pattern and parts[1] as the text printed for a zero offset,
     * the two arguments appendOffset takes.
     */
    private fun offsetFormatter(parts: List<*>) = DateTimeFormatterBuilder().appendOffset(parts[0] as String, parts[1] as String).toFormatter()

    @Test
    fun buildsStringsSingletonsAndOptions() {
        assertEquals(
            "Attempting to load credentials from system properties aws.accessKeyId/aws.secretAccessKey/aws.sessionToken",
            value(0),
        )
        assertEquals("refreshing IMDS token", value(5))
        assertSame(EmptyConfig.INSTANCE, value(1))
        assertSame(EmptyState.INSTANCE, value(3))
        val options = value(7) as OptionSet
        assertEquals(listOf(null, null, 32767), listOf(options.first, options.second, options.flags))
        // Kind 6 throws instead of returning a value, so callers of invoke must be ready for an
        // exception.
        val error = assertThrows(IllegalStateException::class.java) { value(6) }
        assertEquals("Star projection doesn't have type", error.message)
    }

    @Test
    fun findsBoundsForWidthMethod() {
        assertEquals("setUseBoundsForWidth", (value(2) as Method).name)
    }

    @Test
    fun buildsTimeBasedDescriptor() {
        val descriptor = value(4) as BuiltDescriptor
        assertEquals("kotlinx.datetime.TimeBased", descriptor.serialName)
        assertEquals(DescriptorKinds.CLASS, descriptor.kind)
        assertEquals(1, descriptor.elementsCount)
        assertEquals(mapOf("nanoseconds" to LongCodec.descriptor), descriptor.builder.elements)
        assertEquals(emptyList<TypeDescriptor>(), descriptor.typeParameters)
    }

    @Test
    fun givesMainThreadHandler() {
        val handler = value(8) as Handler
        assertSame(Looper.getMainLooper(), handler.looper)
        // A second, separate LazyInitializer must return the very same Handler, so kind 8 hands
        // out one shared instance.
        assertSame(handler, value(8))
    }

    @Test
    fun offsetFormatsAreTwinsOfJavaTimeFormatters() {
        // Kinds 9 and 10 are paired with java.time kinds 12 and 13. Each holds a single choice
        // whose first branch wraps the pattern pair and whose second branch is the literal z.
        for ((kind, twin) in listOf(9 to 12, 10 to 13)) {
            val choice = (value(kind) as OffsetFormat).parts.single() as List<*>
            val primary = (choice[0] as List<*>).single() as List<*>
            assertEquals(formats(twin), offsets.map { offsetFormatter(primary).format(it) })
            assertEquals(listOf('z'), choice[1])
        }
        val fourDigits = (value(11) as OffsetFormat).parts
        // Kind 11's parts are joined into one pattern with +0000 as the zero text. formats(14)
        // expects -0102 for -01:02:03, so this pattern drops seconds.
        assertEquals(formats(14), offsets.map { offsetFormatter(listOf(fourDigits.joinToString(""), "+0000")).format(it) })
    }

    @Test
    fun javaTimeFormattersFormatOffsets() {
        assertEquals(listOf("+05:30", "-01:02:03", "Z"), formats(12))
        assertEquals(listOf("+0530", "-010203", "Z"), formats(13))
        assertEquals(listOf("+0530", "-0102", "+0000"), formats(14))
        // Parsing lowercase z yields UTC, so kind 12 also accepts z as the zero offset on input.
        assertEquals(ZoneOffset.UTC, (value(12) as DateTimeFormatter).parse("z").query(ZoneOffset::from))
    }

    @Test
    fun missingNativeLibraryGivesFalse() {
        assertFalse(value(15) as Boolean)
    }

    @Test
    fun yearMonthFormats() {
        val dateParts = value(16) as DatePartsFormat
        assertEquals(listOf("uuuu", '-', "MM"), dateParts.parts)
        assertEquals("2024-03", DateTimeFormatter.ofPattern(dateParts.parts.joinToString("")).format(YearMonth.of(2024, 3)))
        val formatter = value(17) as DateTimeFormatter
        assertEquals("2024-03", formatter.format(YearMonth.of(2024, 3)))
        // A year past four digits gets a leading plus sign, as in +12345-01.
        assertEquals("+12345-01", formatter.format(YearMonth.of(12345, 1)))
    }
}
