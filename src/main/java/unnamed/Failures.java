/*
 * Both overloads throw IllegalArgumentException; only the second one carries a message.
 */
package unnamed;

public final class Failures {
    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
