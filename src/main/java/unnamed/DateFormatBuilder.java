/*
 * A FormatBuilder that DateComponents adds year and month fields to.
 */
package unnamed;

public final class DateFormatBuilder extends FormatBuilder {
    public DateFormatBuilder(FormatParts parts) {
        super(parts);
    }
}
