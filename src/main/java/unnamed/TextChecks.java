package unnamed;

public final class TextChecks {
    /**
     * True when the string is empty or holds only white space.
     */
    public static boolean isBlank(String s) {
        return s.isBlank();
    }
}
