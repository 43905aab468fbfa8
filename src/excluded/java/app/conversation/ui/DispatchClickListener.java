/*
 * Routes a click to one of two actions, picked by the action code given at construction. The
 * target is cast to whatever type that action needs.
 */
package app.conversation.ui;

import android.view.View;
import android.widget.PopupWindow;

import app.settings2.MyFeedsFragment;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.conversation_photo_viewer.ConversationPhotoViewerActivity;

public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            // Code 0 needs the target to be a ConversationPhotoViewerActivity and shows its
            // actionMenu.
            case 0:
                ((ConversationPhotoViewerActivity) target).actionMenu.show();
                return;
            // Any other code needs a PopupWindow target, which is dismissed. A target of the wrong
            // type fails with ClassCastException.
            default:
                PopupWindow popupWindow = (PopupWindow) target;
                KProperty<Object>[] properties = MyFeedsFragment.$$delegatedProperties;
                popupWindow.dismiss();
                return;
        }
    }
}
