/*
 * One-argument callback whose kind picks both the target and the meaning of the argument. The
 * argument can be a TaborError, shown through a ProfileCancelDialog's transition manager. It can
 * be a Void result, which sends a RestorePasswordActivity to authorization. Or it can be a Boolean
 * that enables or disables an InputFormFragment's action button. Each case returns Unit.INSTANCE.
 */
package app.dialog;

import form.InputFormFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity;
import ru.dalmenix.search2.client.api.TaborError;

import app.transition.TransitionManager;

// Several merged lambdas; kind selects which one runs.
public final class ErrorHandlerLambda implements Function1 {
    public final int kind;
    public final Object target;

    public ErrorHandlerLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ProfileCancelDialog dialog = (ProfileCancelDialog) target;
                TaborError error = (TaborError) value;
                kotlin.reflect.KProperty<Object>[] properties = ProfileCancelDialog.delegatedProperties;
                ((TransitionManager) dialog.transitionManager.getValue(ProfileCancelDialog.delegatedProperties[0])).showTaborError(dialog, error);
                return Unit.INSTANCE;
            }
            case 1: {
                RestorePasswordActivity activity = (RestorePasswordActivity) target;
                Void result = (Void) value;
                TransitionManager manager = (TransitionManager) activity.transitionManager.getValue(RestorePasswordActivity.delegatedProperties[0]);
                // openAuthorization is called statically with the activity, whatever value was
                // passed in.
                TransitionManager.openAuthorization(activity);
                return Unit.INSTANCE;
            }
            default: {
                InputFormFragment fragment = (InputFormFragment) target;
                boolean enabled = (Boolean) value;
                kotlin.reflect.KProperty<Object>[] properties = InputFormFragment.delegatedProperties;
                // The button's enabled state follows the Boolean directly, so true enables it and
                // false disables it. A null argument would throw NullPointerException when it is
                // unboxed.
                fragment.getBinding().actionButton.setEnabled(enabled);
                return Unit.INSTANCE;
            }
        }
    }
}
