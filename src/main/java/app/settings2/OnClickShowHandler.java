/*
 * On click, hides the keyboard for the fragment's activity and then opens post creation through
 * the TransitionManager service, passing the fragment and 22.
 */
package app.settings2;

import android.view.View;

import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import services.KeyboardKt;

public final class OnClickShowHandler implements View.OnClickListener {
    public final MyFeedsFragment owner;

    public OnClickShowHandler(MyFeedsFragment myFeedsFragment) {
        this.owner = myFeedsFragment;
    }

    @Override
    public final void onClick(View view) {
        MyFeedsFragment myFeedsFragment = this.owner;
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // navigation step is then never reached.
        KeyboardKt.hideKeyboard(myFeedsFragment.requireActivity());
        ServiceLocator.getService(TransitionManager.class).openCreatePost(myFeedsFragment, 22);
    }
}
