/*
 * Supplies a single shared instance whose name and text form are one fixed constant string.
 */
package unnamed;

public final class FixedNameSingleton extends NamedValue {
    public static final FixedNameSingleton INSTANCE = new FixedNameSingleton();

    @Override
    public String getName() {
        return "Emilio";
    }

    @Override
    public String toString() {
        // Returns the same constant as getName, so printing matches the name.
        return "Emilio";
    }
}
