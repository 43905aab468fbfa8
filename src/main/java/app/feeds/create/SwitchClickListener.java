package app.feeds.create;

import android.view.View;

import st.PostEditAdapter;

/**
 * One listener shared by several screens. type picks how target is cast, so a mismatched type and
 * target pair throws ClassCastException. Any type other than 2 does nothing.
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
            case 2:
                ((PostEditAdapter.PostEditListener) t).onAddItem();
                return;
        }
    }
}
