/*
 * Maps an Integer offset in the stored text to a TAG_URL annotation and passes that annotation's a
 * field to the dialog data's messageAction when both exist.
 */
package app.compose.profile;

import app.dialog2.DialogData2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LinkClickHandler implements Function1 {
    public final CharSequence $content;
    public final DialogData2 $header;

    public LinkClickHandler(CharSequence charSequence, DialogData2 dialogData2) {
        this.$content = charSequence;
        this.$header = dialogData2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        // Querying from intValue to intValue restricts the lookup to that one offset, e.g. 12 to
        // 12.
        s3.c_2.d_2 link = (s3.c_2.d_2) sm.t_2.K(((s3.c_2) this.$content).b(intValue, intValue, "TAG_URL"));
        if (link != null) {
            Function1 function1 = this.$header.messageAction;
            // If messageAction is null, the matched link is dropped; Unit is returned on every
            // path.
            if (function1 != null) {
                function1.invoke(link.a);
            }
        }
        return Unit.INSTANCE;
    }
}
