/*
 * Function2 that calls AlertViewDialog.captchaDialog again with the ten values and two flag ints
 * captured at construction, using the composer it is given and ignoring its second argument. The
 * changed flags are ORed with 1 and passed through w0_2.b before the call, while the default mask
 * is forwarded unchanged.
 */
package app.voip;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class CaptchaDialogWrapper implements Function2 {
    public final Function0<Unit> $onClose;
    public final Bitmap $captchaImage;
    /**
     * Bit 0 is forced on before forwarding; for example 6 becomes 7 and 7 stays 7.
     */
    public final int $$changed;
    /**
     * Forwarded as the last argument without change.
     */
    public final int $$default;
    public final Function0<Unit> $onReload;
    public final String $inputText;
    public final Function1<? super String, Unit> $onInputChange;
    public final boolean $isError;
    /**
     * Stored and forwarded only; nothing in this class reads it.
     */
    public final boolean $isLoading;
    public final g2.h_2 $modifier;
    public final boolean $sendEnabled;
    public final Function0<Unit> $onSend;

    public CaptchaDialogWrapper(g2.h_2 modifier,
                         Bitmap captchaImage,
                         String inputText,
                         boolean sendEnabled,
                         boolean isError,
                         boolean isLoading,
                         Function1<? super String, Unit> onInputChange,
                         Function0<Unit> onClose,
                         Function0<Unit> onSend,
                         Function0<Unit> onReload,
                         int $changed,
                         int $default) {
        this.$modifier = modifier;
        this.$captchaImage = captchaImage;
        this.$inputText = inputText;
        this.$sendEnabled = sendEnabled;
        this.$isError = isError;
        this.$isLoading = isLoading;
        this.$onInputChange = onInputChange;
        this.$onClose = onClose;
        this.$onSend = onSend;
        this.$onReload = onReload;
        this.$$changed = $changed;
        this.$$default = $default;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // The incoming int in obj2 is never read; the flags always come from the stored $$changed.
        int changedFlags = w0_2.b(this.$$changed | 1);
        AlertViewDialog.captchaDialog(this.$modifier, this.$captchaImage, this.$inputText, this.$sendEnabled,
                this.$isError, this.$isLoading, this.$onInputChange, this.$onClose, this.$onSend, this.$onReload,
                composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
