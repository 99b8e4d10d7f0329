/*
 * The two kinds a BuiltDescriptor can take; LongCodec's uses LONG.
 */
package unnamed;

public enum DescriptorKinds {
    CLASS,
    LONG
}
