package app.settings2;

import android.view.View;

import app.transition.TransitionManager;

/**
 * A click hides the keyboard first, then opens post creation from the feeds fragment with the
 * value 22.
 */
public final class OnClickShowHandler implements View.OnClickListener {
    public final MyFeedsFragment owner;

    public OnClickShowHandler(MyFeedsFragment myFeedsFragment) {
        this.owner = myFeedsFragment;
    }

    @Override
    public final void onClick(View view) {
        kotlin.reflect.KProperty<Object>[] properties = MyFeedsFragment.delegates;
        MyFeedsFragment myFeedsFragment = this.owner;
        myFeedsFragment.hideKeyboard();
        TransitionManager.openCreatePost(myFeedsFragment, 22);
    }
}
