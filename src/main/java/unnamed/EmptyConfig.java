/*
 * One shared stateless instance; equals stays identity, as it isn't overridden.
 */
package unnamed;

public final class EmptyConfig {
    public static final EmptyConfig INSTANCE = new EmptyConfig();
}
