/*
 * Lets Java code throw with message when condition is false.
 */
package unnamed;

public final class ArgumentChecks {
    public static void check(String message, boolean condition) {
        GeneralUtilsKt.requireArgument(message, condition);
    }
}
