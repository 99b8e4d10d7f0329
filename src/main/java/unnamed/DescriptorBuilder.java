package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DescriptorBuilder {
    public final String serialName;
    /**
     * Element names to their descriptors, in the order they were added.
     */
    public final Map<String, BuiltDescriptor> elements;

    public DescriptorBuilder(String serialName) {
        this.serialName = serialName;
        this.elements = new LinkedHashMap<>();
    }

    public final void addElement(BuiltDescriptor descriptor, String name) {
        this.elements.put(name, descriptor);
    }
}
