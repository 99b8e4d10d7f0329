package unnamed;

/**
 * A FormatBuilder that OffsetComponents adds offset hour and minute fields to.
 */
public final class OffsetFormatBuilder extends FormatBuilder {
    public OffsetFormatBuilder(FormatParts parts) {
        super(parts);
    }
}
