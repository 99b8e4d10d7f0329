package unnamed;

import java.util.List;

/**
 * A declaration with type arguments, handed in by the library's caller.
 */
public interface TypeDescriptor {
    List<Typed> declaredArguments();

    boolean isInner();

    /**
     * The declaration that contains this one, or null.
     */
    Object outerType();
}
