/*
 * Function2 that forwards its stored modifier and captcha bitmap to AlertViewDialog.captchaImage,
 * using the composer it receives; the second invoke argument is never read.
 */
package app.voip;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.compose4.w0_2;

public final class CaptchaContentWrapper implements Function2 {
    public final Bitmap $captchaImage;
    public final g2.h_2 $modifier;

    public CaptchaContentWrapper(g2.h_2 modifier, Bitmap captchaImage, int changed) {
        this.$modifier = modifier;
        this.$captchaImage = captchaImage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // the constructor's changed flags are not kept; the call always passes 1
        int changedFlags = w0_2.b(1);
        // The result of the call is discarded and Unit.INSTANCE is returned.
        AlertViewDialog.captchaImage(this.$modifier, this.$captchaImage, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
