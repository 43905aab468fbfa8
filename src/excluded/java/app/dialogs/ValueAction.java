/*
 * Five behaviours keyed by mode, each treating the single target as a different type: a callback
 * that gets ComplainClicked, a state holding a SizeValue, an EditCommandRunner whose text is read,
 * a plain Function0 to run, or a ComposeService whose view model receives a retry intent. Only
 * modes 1 and 2 return something other than Unit.
 */
package app.dialogs;

import app.profile.menu.UserProfileFragment;
import androidx.compose.runtime.MutableState;
import app.services.compose.ComposeService;
import app.upload.PhotoIntent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ui.editing.EditCommandRunner;
import ui.unit.SizeValue;

public final class ValueAction implements Function0 {
    public final Object target;
    public final int mode;

    public ValueAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                ((Function1) target).invoke(UserProfileFragment.ProfileAction.ComplainClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                // Builds a new SizeValue from the packed long of the current one. The caller gets
                // a value equal to the one in the state, not the instance the state holds.
                long size = ((SizeValue) ((MutableState) target).getValue()).packedValue;
                return new SizeValue(size);
            }
            case 2: {
                // Reads the current text field value's text and returns it as a String.
                return ((EditCommandRunner) target).getTextFieldValue().text.toString();
            }
            case 3: {
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            default: {
                // Any mode from 4 upward, or any negative mode, reaches this branch and dispatches
                // Retry to the service's view model.
                ComposeService service = (ComposeService) target;
                ComposeService.Companion companion = ComposeService.Companion;
                service.getViewModel().dispatch(PhotoIntent.PhotosIntent.Retry.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
