/*
 * Forwards a UiState snapshot and five callbacks to the fragment's renderContent, ignoring the
 * flags value it receives.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BirthdateEditorWrapper implements en.n_2 {

    public final SettingsBirthDateFragment owner;

    public final BirthDateViewModel.UiState uiState;

    public final Function0 onBack;

    public final Function1 onSave;

    public final Function1 onDateChanged;

    public final Function1 onGenderChanged;

    public final Function1 onCancel;

    /**
     * The four Function1 arguments are stored in order as onDateChanged, onGenderChanged, onSave
     * and onCancel; the int argument is not kept.
     */
    public BirthdateEditorWrapper(SettingsBirthDateFragment settingsBirthDateFragment, BirthDateViewModel.UiState uiState, Function0 function0, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int flags) {
        owner = settingsBirthDateFragment;
        this.uiState = uiState;
        this.onBack = function0;
        this.onDateChanged = function1;
        this.onGenderChanged = function12;
        this.onSave = function13;
        this.onCancel = function14;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).getClass();

        // renderContent always gets n1.w0_2.b(1) as its flags, whatever obj2 held; obj2 is only
        // unboxed, so a null value there throws.
        int changed = n1.w0_2.b(1);
        owner.renderContent(
            uiState,onBack,onDateChanged, onGenderChanged, onSave,onCancel,composer,changed
        );
        return Unit.INSTANCE;
    }
}
