package app.settings;

import app.settings2.MyFeedsFragment;
import app.transition.TransitionManager;
import app.vip2.DialogScreenState;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.client.api.TaborError;
import services.VipFragment;

/**
 * One observer class serves three screens. kind selects both the target type and the expected
 * value type.
 */
public final class SettingsObserver2 implements androidx.lifecycle.Observer {

    public final int kind;
    public final Object target;

    public SettingsObserver2(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch(kind) {
            case 0:
                DeleteProfileFragment deleteFragment = (DeleteProfileFragment) target;
                // The emitted value carries nothing. 8 hides the form and 0 shows the result
                // (View.GONE and View.VISIBLE).
                Void ignored = (Void) obj;
                deleteFragment.getBinding().actionButton.setText(deleteFragment.getString(R.string.delete_profile_cancel));
                deleteFragment.getBinding().contentLayout.setVisibility(8);
                deleteFragment.getBinding().resultLayout.setVisibility(0);
                return;
            case 1:
                MyFeedsFragment screenParamsProvider = (MyFeedsFragment) target;
                TaborError taborError = (TaborError) obj;
                // Progress is hidden before the error is shown.
                screenParamsProvider.hideProgress();
                TransitionManager.showError(screenParamsProvider, taborError);
                return;
            default:
                ((VipFragment) target).state = (DialogScreenState) obj;
                return;
        }
    }
}
