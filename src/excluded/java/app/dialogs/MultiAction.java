/*
 * Holds four behaviours, chosen by mode, over one untyped target: sending BlockClicked to a
 * callback, returning ActivityBase's default value, reporting whether a TextInputSession is still
 * open, or clearing a ChatSession's selection.
 */
package app.dialogs;

import app.chat.ChatSession;
import app.profile.menu.UserProfileFragment;
import compat.ActivityBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ui.text.TextInputSession;

public final class MultiAction implements Function0 {
    public final Object target;
    public final int mode;

    public MultiAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                ((Function1) this.target).invoke(UserProfileFragment.ProfileAction.BlockClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1:
                return ActivityBase.createDefaultValue((ActivityBase) this.target);
            case 2:
                // Returns a boxed Boolean that is true while the session's disposed field is
                // false.
                return !((TextInputSession) this.target).disposed;
            default: {
                // Any mode from 3 upward lands here. The stored selection item is nulled before
                // select(null) is called, so that field is already null when select runs.
                ChatSession session = (ChatSession) this.target;
                session.selection.item = null;
                session.select(null);
                return Unit.INSTANCE;
            }
        }
    }
}
