/*
 * Adds parts to a FormatBuilder: a literal character, or one choice entry built by running each
 * step against its own fresh builder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FormatDsl {
    public static void appendLiteral(FormatBuilder builder, char literal) {
        builder.parts.add(literal);
    }

    /**
     * Appends one part: the primary's parts first, then each alternative's, which parsing also
     * accepts.
     */
    @SuppressWarnings("unchecked")
    public static void withAlternatives(FormatBuilder builder, Function1[] alternatives, Function1 primary) {
        List<FormatParts> choice = new ArrayList<>(alternatives.length + 1);
        // Primary goes first because a choice formats with its first entry and parses with any.
        choice.add(partsOf(primary));
        for (Function1 alternative : alternatives) {
            choice.add(partsOf(alternative));
        }
        builder.parts.add(choice);
    }

    @SuppressWarnings("unchecked")
    private static FormatParts partsOf(Function1 step) {
        // A new builder per step keeps each step's parts apart.
        FormatBuilder builder = new FormatBuilder(new FormatParts(0));
        step.invoke(builder);
        return builder.build();
    }
}
