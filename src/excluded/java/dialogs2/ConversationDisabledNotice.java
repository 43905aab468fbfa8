/*
 * Shows the conversation_messages_disabled string as body text. The style is the body of the
 * ThemeTypography read through composer.r(ThemeColors2.localOnSurface).
 */
package dialogs2;

import app.ui2.nd_2;

import kotlin.Unit;

import l2.o0_2;

import app.saver.b3_2;

import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

public final class ConversationDisabledNotice implements en.n_2 {
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        // Text is emitted only when composer.w returns true. With changed 2, (2 & 3) != 2 is false
        // and 2 & 1 is 0, so composer.P() runs instead.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            String text = o0_2.g(ru.dalmenix.search.R.string.conversation_messages_disabled, composer);
            b3_2 textStyle = ((ThemeTypography) composer.r(ThemeColors2.localOnSurface)).body;
            nd_2.b(text, null, 0L, 0L, null, 0L, null, new d4.h_2(3), 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65022);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
