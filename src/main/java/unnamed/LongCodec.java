package unnamed;

import java.util.Collections;

/**
 * A fixed LONG descriptor named kotlin.Long, with no elements and no type parameters.
 */
public final class LongCodec {
    public static final BuiltDescriptor descriptor = new BuiltDescriptor(
        "kotlin.Long", DescriptorKinds.LONG, 0, Collections.emptyList(), new DescriptorBuilder("kotlin.Long"));
}
