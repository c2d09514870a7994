/*
 * Declares one static method that takes an animator target and a fraction, with an empty body.
 */
package library;

public final class ViewAnimHelper {
    public static void applyFraction(AnimatorCompat.Target animator, float fraction) {}
}
