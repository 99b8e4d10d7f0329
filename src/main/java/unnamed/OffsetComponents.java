package unnamed;

public final class OffsetComponents {
    /**
     * The offset's hours with their sign, +HH.
     */
    public static void appendLeadingField(OffsetFormatBuilder builder) {
        builder.parts.add("+HH");
    }

    /**
     * The offset's minutes, MM.
     */
    public static void appendTrailingField(OffsetFormatBuilder builder) {
        builder.parts.add("MM");
    }
}
