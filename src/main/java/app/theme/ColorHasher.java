/*
 * Folds one colour's hash into a running result, then multiplies it.
 */
package app.theme;


public abstract class ColorHasher {
    public static int combineHash(long color, int result, int multiplier) {
        return (Color.hashCode_impl(color) + result) * multiplier;
    }
}
