/*
 * Bundles two deferred actions behind Function0, picked by kind. Kind 0 opens the dialer for the
 * holder's code, and any other kind returns gf0.c applied to target and extra. The types of target
 * and extra depend on kind, so each branch casts them to its own types.
 */
package app.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.gf0;

public final class DialOrActionFunction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DialOrActionFunction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 requires a ComposeViewHolder target and a ViewGroup extra, which is what
                // PhoneCallSection supplies.
                ComposeViewHolder composeViewHolder = (ComposeViewHolder) this.target;
                ViewGroup viewGroup = (ViewGroup) this.extra;
                // Kind 0 opens the dialer from the view's context with a tel: URI built from "+"
                // and the code value when there is one, e.g. code 7 gives "tel:+7".
                Intent intent = new Intent("android.intent.action.DIAL");
                Object code = composeViewHolder.codeState.getValue();
                // With a null code no data URI is set, and the dial intent is started without one.
                if (code != null) {
                    StringBuilder builder = new StringBuilder("tel:+");
                    builder.append(code);
                    intent.setData(Uri.parse(builder.toString()));
                }
                viewGroup.getContext().startActivity(intent);
                return Unit.a;
            default:
                // Here target must be a Context and extra a gf0, or the casts throw
                // ClassCastException.
                return gf0.c((Context)this.target, (gf0)this.extra);
        }
    }
}
