/*
 * Stateless marker with one shared INSTANCE; equality falls back to identity.
 */
package unnamed;

public final class EmptyState {
    public static final EmptyState INSTANCE = new EmptyState();
}
