/*
 * Turns a tap offset in the dialog message into a call to the dialog's messageAction with the
 * tapped link.
 */
package app.compose.profile;

import app.dialog2.DialogData2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LinkClickListener implements Function1 {
    public final CharSequence text;
    public final DialogData2 dialogState;

    public LinkClickListener(CharSequence text, DialogData2 dialogState) {
        this.text = text;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object offsetArg) {
        // It looks up TAG_URL annotations at that single offset, through b on the text cast to
        // s3.c_2. If the text is not an s3.c_2 the cast throws ClassCastException.
        int offset = (Integer) offsetArg;
        s3.c_2.d_2 urlAnnotation = (s3.c_2.d_2) sm.t_2.K(((s3.c_2) this.text).b(offset, offset, "TAG_URL"));
        // Nothing happens when sm.t_2.K yields null or messageAction is unset. Otherwise
        // messageAction receives the annotation's a field.
        if (urlAnnotation != null) {
            Function1 function1 = this.dialogState.messageAction;
            if (function1 != null) {
                function1.invoke(urlAnnotation.a);
            }
        }
        return Unit.a;
    }
}
