/*
 * Click handler that picks its work by the kind value given at construction and casts the held
 * fragment to match. Kind 0 expects an InputMessageFragment. Any other kind expects a
 * RestoreCodeFragment; when that fragment is attached to an activity, the handler asks the
 * fragment's delegated TransitionManager to open the moderator chat in it.
 */
package app.chat;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.activities.restorepassword.RestoreCodeFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment t;


    public ActionClickListener(Fragment t, int kind) {
        this.kind = kind;
        this.t = t;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                InputMessageFragment inputMessageFragment = (InputMessageFragment) t;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
                inputMessageFragment.getClass();
                return;
            default:
                RestoreCodeFragment restoreCodeFragment = (RestoreCodeFragment) t;
                kotlin.reflect.KProperty<Object>[] kPropertyArr2 = RestoreCodeFragment.delegatedProperties;
                FragmentActivity activity = restoreCodeFragment.getActivity();
                // getActivity returns null once the fragment is detached, so the moderator chat is
                // opened only while an activity is present.
                if (activity != null) {
                    ((TransitionManager) restoreCodeFragment.delegate.getValue(RestoreCodeFragment.delegatedProperties[0])).openModeratorChat(activity);
                }
                return;
        }
    }
}
