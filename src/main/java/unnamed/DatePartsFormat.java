/*
 * Pairs finished format parts with an int variant, both stored unchanged.
 */
package unnamed;

public final class DatePartsFormat {
    public final FormatParts parts;
    public final int variant;

    public DatePartsFormat(FormatParts parts, int variant) {
        this.parts = parts;
        this.variant = variant;
    }
}
