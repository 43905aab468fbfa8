/*
 * Semantics block that sets the label as the node's description. While the toggle state is
 * enabled, it also adds an accessibility action backed by a SwitchAction built from the state and
 * the coroutine scope.
 */
package app.ui2;

import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import semantics.AccessibilityAction;
import semantics.SemanticsActions;
import semantics.SemanticsProperties;
import semantics.SemanticsReceiver;

import switches.SwitchAction;

public final class CallbackSemanticsBinder implements Function1 {
    public final ToggleState state;
    public final CoroutineScope scope;
    public final String label;

    public CallbackSemanticsBinder(String label, ToggleState state, CoroutineScope scope) {
        this.label = label;
        this.state = state;
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SemanticsReceiver receiver = (SemanticsReceiver) obj;
        SemanticsProperties.setDescription(receiver, this.label);
        ToggleState state = this.state;
        // The enabled check runs each time semantics are built. When the state is disabled, the
        // node keeps only its description and exposes no action.
        if (state.isEnabled()) {
            SwitchAction switchAction = new SwitchAction(1, state, this.scope);
            receiver.set(SemanticsActions.actionKey, new AccessibilityAction<>(null, switchAction));
        }
        return Unit.INSTANCE;
    }
}
