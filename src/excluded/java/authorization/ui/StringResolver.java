/*
 * Reads the string for resId through l2.o0_2.g, using resourceComposer, between
 * composer.Y(groupKey) and composer.S, and returns it.
 */
package authorization.ui;

public final class StringResolver {
    public static String stringResource(p1.o_2 composer, int groupKey, int resId, p1.o_2 resourceComposer) {
        composer.Y(groupKey);
        String text = l2.o0_2.g(resId, resourceComposer);
        composer.S();
        return text;
    }
}
