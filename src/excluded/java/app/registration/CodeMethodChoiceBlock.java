package app.registration;

import app.methodchoice.MethodChoiceState;
import app.quasarex.MethodChoiceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.f2_2;
import app.runtime.o_2;
import app.runtime.w4_2;

import ru.dalmenix.search2.activities.registration2.RegistrationActivity2;
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel;

/**
 * A composable block with two modes selected by kind. Kind 0 forwards a stored Function0 to
 * ScrollDeltas.show. Kind 1 renders the registration code-method choice, reading the current
 * MethodChoiceState and passing four RegistrationViewModel handlers into
 * MethodChoiceKt.MethodChoice. Each constructor fixes kind together with the receiver and argument
 * it stores.
 */
public final class CodeMethodChoiceBlock implements en.n_2 {
    /**
     * 0 for the ScrollDeltas constructor and 1 for the activity constructor; invoke treats any
     * value other than 0 like 1.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    /**
     * The state is later cast to w4_2 and read with getValue on each pass where the body runs.
     */
    public CodeMethodChoiceBlock(RegistrationActivity2 registrationActivity2, f2_2 state) {
        this.kind = 1;
        this.receiver = registrationActivity2;
        this.argument = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (this.kind) {
            // Flags are the fixed w0_2.b(7); this path does not consult the changed argument of
            // invoke.
            case 0:
                ((ScrollDeltas) this.receiver).show((Function0) this.argument, composer, w0_2.b(7));
                break;
            default:
                RegistrationActivity2 activity = (RegistrationActivity2) this.receiver;
                w4_2 state = (w4_2) this.argument;
                kotlin.reflect.KProperty<Object>[] properties = RegistrationActivity2.properties;
                // The body runs only when w returns true. For changed = 2 the second argument is
                // false, and for 0, 1 or 3 it is true. Otherwise P is called and none of the
                // handlers is built.
                if (composer.w(changed & 1, (changed & 3) != 2)) {
                    // Read once per pass; MethodChoice receives this value together with the four
                    // handlers.
                    MethodChoiceState value = (MethodChoiceState) state.getValue();
                    // Each method reference is remembered and rebuilt only when the view model instance changes.
                    RegistrationViewModel selectedModel = activity.getViewModel();
                    boolean selectedChanged = composer.I(selectedModel);
                    Object selectedRef = composer.G();
                    o_2.a_2.a empty = o_2.a_2.a;
                    if (selectedChanged || selectedRef == empty) {
                        // The leading 1 matches the one-parameter descriptor and the Function1
                        // cast below; the dismissed and shown references use 0 and are cast to
                        // Function0.
                        RegistrationActivity2.CodeMethodSelectedReference reference = new RegistrationActivity2.CodeMethodSelectedReference(1, selectedModel,
                                RegistrationViewModel.class, "onCodeMethodSelected",
                                "onCodeMethodSelected(Lru/dalmenix/search2/data/enums/QuasaRex;)V", 0);
                        composer.x(reference);
                        selectedRef = reference;
                    }
                    Function1 onSelected = (Function1) (kotlin.reflect.KFunction) selectedRef;
                    RegistrationViewModel dismissedModel = activity.getViewModel();
                    boolean dismissedChanged = composer.I(dismissedModel);
                    Object dismissedRef = composer.G();
                    if (dismissedChanged || dismissedRef == empty) {
                        RegistrationActivity2.CodeMethodChoiceDismissedReference reference = new RegistrationActivity2.CodeMethodChoiceDismissedReference(0, dismissedModel,
                                RegistrationViewModel.class, "onCodeMethodChoiceDismissed", "onCodeMethodChoiceDismissed()V", 0);
                        composer.x(reference);
                        dismissedRef = reference;
                    }
                    Function0 onDismissed = (Function0) (kotlin.reflect.KFunction) dismissedRef;
                    RegistrationViewModel shownModel = activity.getViewModel();
                    boolean shownChanged = composer.I(shownModel);
                    Object shownRef = composer.G();
                    if (shownChanged || shownRef == empty) {
                        RegistrationActivity2.CodeMethodChoiceShownReference reference = new RegistrationActivity2.CodeMethodChoiceShownReference(0, shownModel,
                                RegistrationViewModel.class, "onCodeMethodChoiceShown", "onCodeMethodChoiceShown()V", 0);
                        composer.x(reference);
                        shownRef = reference;
                    }
                    Function0 onShown = (Function0) (kotlin.reflect.KFunction) shownRef;
                    RegistrationViewModel closingModel = activity.getViewModel();
                    boolean closingChanged = composer.I(closingModel);
                    Object closingRef = composer.G();
                    if (closingChanged || closingRef == empty) {
                        // Leading 1 again: the closing handler takes one parameter and is passed
                        // on as a Function1.
                        RegistrationActivity2.CodeMethodChoiceClosingReference reference = new RegistrationActivity2.CodeMethodChoiceClosingReference(1, closingModel,
                                RegistrationViewModel.class, "onCodeMethodChoiceClosing",
                                "onCodeMethodChoiceClosing(Lru/dalmenix/search2/features/code_method_choice/CodeMethodChoiceClosing;)V",
                                0);
                        composer.x(reference);
                        closingRef = reference;
                    }
                    // The handlers go in selected, dismissed, shown, closing order, followed by
                    // the composer and a literal 0.
                    MethodChoiceKt.MethodChoice(value, onSelected, onDismissed, onShown, (Function1) (kotlin.reflect.KFunction) closingRef, composer, 0);
                } else composer.P();
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 0 variant, used by the first case of invoke with the fixed flags w0_2.b(7).
     */
    public CodeMethodChoiceBlock(ScrollDeltas scrollDeltas, Function0 function0, int changed) {
        this.kind = 0;
        this.receiver = scrollDeltas;
        this.argument = function0;
    }
}
