/*
 * Holds a finished descriptor's name, kind, element count, type parameters and source builder, all
 * set once in the constructor.
 */
package unnamed;

import java.util.List;

public final class BuiltDescriptor {
    public final String serialName;
    public final DescriptorKinds kind;
    public final int elementsCount;
    public final List<TypeDescriptor> typeParameters;
    public final DescriptorBuilder builder;

    public BuiltDescriptor(String serialName, DescriptorKinds kind, int elementsCount,
                           List<TypeDescriptor> typeParameters, DescriptorBuilder builder) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementsCount = elementsCount;
        // The list is kept as passed, not copied, so the caller's later edits to it show here.
        this.typeParameters = typeParameters;
        this.builder = builder;
    }
}
