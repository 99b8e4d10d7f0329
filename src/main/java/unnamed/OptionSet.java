package unnamed;

/**
 * Holds two untyped values and an int of flags, all fixed at construction.
 */
public final class OptionSet {
    public final Object first;
    public final Object second;
    public final int flags;

    public OptionSet(Object first, Object second, int flags) {
        this.first = first;
        this.second = second;
        this.flags = flags;
    }
}
