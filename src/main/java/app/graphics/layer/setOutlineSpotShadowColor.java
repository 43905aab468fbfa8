/*
 * Sets a View's outline spot shadow color; the color is the first argument.
 */
package app.graphics.layer;

import android.view.View;

public final class setOutlineSpotShadowColor {
    public static void setOutlineSpotShadowColor(int value, View view) {
        view.setOutlineSpotShadowColor(value);
    }
}
