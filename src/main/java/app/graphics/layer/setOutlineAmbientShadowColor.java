/*
 * Sets a View's outline ambient shadow color; the color comes first, the view second.
 */
package app.graphics.layer;

import android.view.View;

public final class setOutlineAmbientShadowColor {
    public static void setOutlineAmbientShadowColor(int value, View view) {
        view.setOutlineAmbientShadowColor(value);
    }
}
