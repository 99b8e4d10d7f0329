package unnamed;

import java.util.ArrayList;

/**
 * The ordered parts of a format: a Character is a literal, a String a field in java.time's pattern
 * text, a List of two Strings an offset field with its text for offset zero (the arguments of
 * DateTimeFormatterBuilder.appendOffset), and a List of FormatParts a choice whose first entry
 * formats and whose every entry parses.
 */
public final class FormatParts extends ArrayList<Object> {
    public FormatParts(int initialCapacity) {
        super(initialCapacity);
    }
}
