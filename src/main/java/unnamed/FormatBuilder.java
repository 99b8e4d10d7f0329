/*
 * Collects parts into the given list; build returns that same list, not a copy.
 */
package unnamed;

public class FormatBuilder {
    public final FormatParts parts;

    public FormatBuilder(FormatParts parts) {
        this.parts = parts;
    }

    public final FormatParts build() {
        return this.parts;
    }
}
