package unnamed;

public final class DateComponents {
    /**
     * The year, four digits or more.
     */
    public static void appendLeadingField(DateFormatBuilder builder) {
        builder.parts.add("uuuu");
    }

    /**
     * The month, two digits.
     */
    public static void appendTrailingField(DateFormatBuilder builder) {
        builder.parts.add("MM");
    }
}
