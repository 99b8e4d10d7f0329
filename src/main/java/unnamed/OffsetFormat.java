package unnamed;

/**
 * Wraps one finished list of offset format parts, stored unchanged.
 */
public final class OffsetFormat {
    public final FormatParts parts;

    public OffsetFormat(FormatParts parts) {
        this.parts = parts;
    }
}
