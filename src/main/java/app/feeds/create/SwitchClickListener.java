package app.feeds.create;

import android.view.View;

import app.settings2.MyFeedsFragment;
import app.dialogs2.InfoDialog;
import st.PostEditAdapter;
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity;

/**
 * One listener shared by several screens. type picks how target is cast, so a mismatched type and
 * target pair throws ClassCastException. Any type other than 0 and 2 falls to the MyFeedsFragment
 * branch.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SwitchClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final int index = this.type;
        Object t = this.target;
        switch (index) {
            case 0:
                CreatePostActivity activity = (CreatePostActivity) t;
                new InfoDialog().show(activity.getSupportFragmentManager(), null);
                return;
            case 2:
                ((PostEditAdapter.PostEditListener) t).onAddItem();
                return;
            default:
                MyFeedsFragment myFeedsFragment = (MyFeedsFragment) t;
                myFeedsFragment.requestBecomeAuthor();
                return;
        }
    }
}
