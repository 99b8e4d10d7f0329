package unnamed;

/**
 * Makes a value on request; invoke's result type is left as Object.
 */
public interface ValueFactory {
    Object invoke();
}
