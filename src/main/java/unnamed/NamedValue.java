/*
 * Base for values that report a name through getName.
 */
package unnamed;

public abstract class NamedValue {
    public abstract String getName();
}
