/*
 * Builds the login form's screen state from the view model, static photo flags and the flag and
 * counter holders given at construction, then calls LoginFormKt.LoginForm with it. The form also
 * gets the seven click callbacks passed in and nine actions bound to the view model, plus two
 * error handlers. Each action reuses the object from composer.G() unless composer.I (and
 * composer.X for the two error handlers) returns true or G returned the o_2.a_2.a marker. In that
 * case a new object is created and passed to composer.x. When composer.w returns false nothing is
 * built and composer.P() is called instead.
 */
package authflow;

import moderation.ModerationCallback;

import app.callbacks.SwitchedSupplier2;

import app.dialog.ArgumentOrActionFunction0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;
import app.runtime.o_2;
import app.runtime.w4_2;

import authorization.ui.LoginFormKt;

import app.links.AuthFlavor;

import callbacks.AuthError;

import app.dialog2.DialogState;

public final class AuthScreenContent implements en.n_2 {

    public final AuthViewModel viewModel;
    public final DialogState environment;
    public final Function0 onRegisterClick;
    public final Function0 onLoginClick;
    public final Function0 onForgotClick;
    public final Function0 onBackClick;
    public final Function0 onTermsClick;
    public final Function0 onHelpClick;
    public final Function0 onSupportClick;
    /**
     * blockedInfo and ageInfo may be null; they are bound into ErrorDismissHandler and
     * ErrorClearHandler, which then do nothing when invoked.
     */
    public final AuthError blockedInfo;
    public final AuthError ageInfo;
    /**
     * isAgreed decides whether totalCount is computed; count, countA and countB are read as
     * nullable Integers, with null counted as 0.
     */
    public final f2_2 isAgreed;
    public final w4_2 count;
    public final w4_2 countA;
    public final w4_2 countB;

    /**
     * Every argument is stored unchanged; the f2_2 arguments are kept in w4_2 fields and read
     * through getValue during invoke.
     */
    public AuthScreenContent(AuthViewModel viewModel, DialogState environment, Function0 onRegisterClick, Function0 onLoginClick, Function0 onForgotClick, Function0 onBackClick, Function0 onTermsClick, Function0 onHelpClick, Function0 onSupportClick, AuthError blockedInfo, AuthError ageInfo, f2_2 isAgreed, f2_2 count, f2_2 countA, f2_2 countB) {
        this.viewModel = viewModel;
        this.environment = environment;
        this.onRegisterClick = onRegisterClick;
        this.onLoginClick = onLoginClick;
        this.onForgotClick = onForgotClick;
        this.onBackClick = onBackClick;
        this.onTermsClick = onTermsClick;
        this.onHelpClick = onHelpClick;
        this.onSupportClick = onSupportClick;
        this.blockedInfo = blockedInfo;
        this.ageInfo = ageInfo;
        this.isAgreed = isAgreed;
        this.count = count;
        this.countA = countA;
        this.countB = countB;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        o_2 composer = (o_2) o1;
        int intValue = ((Integer) o2).intValue();

        // Passes bit 0 of intValue and whether its low two bits differ from 2: intValue 2 gives
        // (0, false), intValue 3 gives (1, true).
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            AuthViewModel viewModel = this.viewModel;

            String title = viewModel.getTitle();
            String value = (String) viewModel.inputText.getValue();
            boolean booleanValue = ((Boolean) viewModel.loading.getValue()).booleanValue();
            boolean booleanValue1 = ((Boolean) viewModel.buttonEnabled.getValue()).booleanValue();
            w4_2 state = this.isAgreed;
            boolean booleanValue2 = ((Boolean) state.getValue()).booleanValue();
            Integer value1 = (Integer) this.count.getValue();
            // A null count becomes 0, so ScreenState always receives a plain int here.
            int countValue = value1 != null ? value1.intValue() : 0;

            // totalCount stays null unless isAgreed holds true; then it is countA plus countB with
            // null as 0, e.g. countA 3 and countB null gives 3.
            Integer totalCount;
            if (((Boolean) state.getValue()).booleanValue()) {
                Integer valueA = (Integer) this.countA.getValue();
                int countAValue = valueA != null ? valueA.intValue() : 0;
                Integer valueB = (Integer) this.countB.getValue();
                totalCount = countAValue + (valueB != null ? valueB.intValue() : 0);
            } else {
                totalCount = null;
            }

            // This agreed flag comes from the view model's state and is separate from the isAgreed
            // holder passed in.
            boolean booleanValue3 = ((Boolean) viewModel.state.agreed.getValue()).booleanValue();
            // Both photo flags come from PhotosViewModel statics; RegistrationSwitchHandler
            // compares its input against the same isEnabled value.
            boolean photosEnabled = PhotosViewModel.isEnabled();
            boolean booleanValue4 = ((Boolean) PhotosViewModel.enabled.getValue()).booleanValue();
            DialogState dialogState = this.environment;

            // The eleven values are positional, so their order must match ScreenState's
            // constructor.
            screen.ScreenState screenState = new screen.ScreenState(title, value, booleanValue, booleanValue1, booleanValue2, countValue, totalCount, dialogState, booleanValue3, photosEnabled, booleanValue4);

            // The check runs before any action is created, so a missing AppFlavor.current throws
            // IllegalStateException and LoginForm is never called.
            if (flavor.AppFlavor.current == null) {
                throw new IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения");
            }

            AuthFlavor.FlavorSettings flavorSettings = AuthFlavor.settings;

            // Each callback is remembered and only recreated when its inputs change.
            boolean changedShow = composer.I(viewModel);
            Object nextValueShow = composer.G();
            // Each block below compares the value from G with this marker using ==, which forces
            // creation when nothing has been stored yet.
            Object emptyComposerValue = o_2.a_2.a;
            if (changedShow || nextValueShow == emptyComposerValue) {
                nextValueShow = new actions.ShowDialogAction(1, viewModel);
                composer.x(nextValueShow);
            }
            Function1 onShowDialog = (Function1) nextValueShow;

            boolean changedHide = composer.I(viewModel);
            Object nextValueHide = composer.G();
            if (changedHide || nextValueHide == emptyComposerValue) {
                nextValueHide = new actions.HideDialogAction(1, viewModel);
                composer.x(nextValueHide);
            }
            Function1 onHideDialog = (Function1) nextValueHide;

            boolean changedClear = composer.I(viewModel);
            Object nextValueClear = composer.G();
            if (changedClear || nextValueClear == emptyComposerValue) {
                nextValueClear = new actions.ClearDialogAction(1, viewModel);
                composer.x(nextValueClear);
            }
            Function1 onClearDialog = (Function1) nextValueClear;

            boolean changedModeration = composer.I(viewModel);
            Object nextValueModeration = composer.G();
            if (changedModeration || nextValueModeration == emptyComposerValue) {
                nextValueModeration = new ModerationCallback(3, viewModel);
                composer.x(nextValueModeration);
            }
            Function0 moderationCallback = (Function0) nextValueModeration;

            boolean changedSwitched = composer.I(viewModel);
            Object nextValueSwitched = composer.G();
            if (changedSwitched || nextValueSwitched == emptyComposerValue) {
                nextValueSwitched = new SwitchedSupplier2(1, viewModel);
                composer.x(nextValueSwitched);
            }
            Function0 switchedSupplier = (Function0) nextValueSwitched;

            boolean changedReset = composer.I(viewModel);
            Object nextValueReset = composer.G();
            if (changedReset || nextValueReset == emptyComposerValue) {
                // Kind 0 makes ViewModelResetAction clear pendingAction and call setAction(null).
                nextValueReset = new ViewModelResetAction(0, viewModel);
                composer.x(nextValueReset);
            }
            Function0 resetAction = (Function0) nextValueReset;

            boolean changedState = composer.I(viewModel);
            Object nextValueState = composer.G();
            if (changedState || nextValueState == emptyComposerValue) {
                // Kind 0 makes ViewModelStateAction set agreed to false and clear pending.
                nextValueState = new ViewModelStateAction(0, viewModel);
                composer.x(nextValueState);
            }
            Function0 stateAction = (Function0) nextValueState;

            boolean changedSwitch = composer.I(viewModel);
            Object nextValueSwitch = composer.G();
            if (changedSwitch || nextValueSwitch == emptyComposerValue) {
                // Unlike its neighbours this action takes no kind number; it receives the form's
                // Boolean and sets the mode.
                nextValueSwitch = new RegistrationSwitchHandler(viewModel);
                composer.x(nextValueSwitch);
            }
            Function1 registrationSwitch = (Function1) nextValueSwitch;

            boolean changedArgument = composer.I(viewModel);
            Object nextValueArgument = composer.G();
            if (changedArgument || nextValueArgument == emptyComposerValue) {
                nextValueArgument = new ArgumentOrActionFunction0(1, viewModel);
                composer.x(nextValueArgument);
            }
            Function0 argumentFunction = (Function0) nextValueArgument;

            boolean changedBlocked = composer.X(blockedInfo) | composer.I(viewModel);
            Object nextValueBlocked = composer.G();

            if (changedBlocked || nextValueBlocked == emptyComposerValue) {
                nextValueBlocked = new ErrorDismissHandler(blockedInfo, viewModel);
                composer.x(nextValueBlocked);
            }

            Function0 dismissHandler = (Function0) nextValueBlocked;

            // Same pattern for ageInfo, so a new ageInfo yields a new ErrorClearHandler bound to
            // it.
            boolean changedAge = composer.X(ageInfo) | composer.I(viewModel);
            Object nextValueAge = composer.G();

            if (changedAge || nextValueAge == emptyComposerValue) {
                nextValueAge = new ErrorClearHandler(ageInfo, viewModel);
                composer.x(nextValueAge);
            }

            Function0 clearHandler = (Function0) nextValueAge;


            // Arguments are positional: state, three dialog actions, the seven constructor
            // callbacks, the view-model actions and both error handlers, then null, composer and
            // 0.
            LoginFormKt.LoginForm(

                    screenState, onShowDialog, onHideDialog, onClearDialog,
                    this.onRegisterClick, this.onLoginClick, this.onForgotClick, this.onBackClick,
                    this.onTermsClick, this.onHelpClick, this.onSupportClick, moderationCallback,
                    switchedSupplier, resetAction, stateAction, registrationSwitch,
                    argumentFunction, dismissHandler, clearHandler, null, composer, 0
            );
        } else {
            composer.P();
        }

        return Unit.a;
    }
}
