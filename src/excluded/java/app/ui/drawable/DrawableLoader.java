package app.ui.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import p.u0_2;

/**
 * Loads a drawable resource by id for the given context through u0_2.b().c and returns the result
 * as it is.
 */
public final class DrawableLoader {
    public static Drawable loadDrawable(Context context, int resId) {
        Drawable drawable = u0_2.b().c(context, resId);
        return drawable;
    }
}
