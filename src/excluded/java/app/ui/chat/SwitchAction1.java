/*
 * Holds two targets whose roles depend on kind. Kind 0 passes second, an Attachment, to first, a
 * Function1, and returns Unit. Any other kind treats first as a ChatSession and second as a
 * CoroutineScope and tries to close the session. To do so, it asks the session's
 * confirmStateChange whether moving to SessionState.Closed is allowed, and launches a
 * SessionEffect on the scope only when it is.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.coroutines.CoroutineLauncher;
import app.coroutines.CoroutineScope;
import app.material.ChatSession;
import app.material.SessionEffect;
import app.material.SessionState;
import app.model.Attachment;

public final class SwitchAction1 implements Function0 {

    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchAction1(
            int kind,
            Object first,
            Object second
    ) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Function1 function1;
                function1 = (Function1) first;

                Attachment attachment;
                attachment = (Attachment) second;

                function1.invoke(attachment);

                return Unit.INSTANCE;
            }
            default: {
                ChatSession chatSession;
                chatSession = (ChatSession) first;

                CoroutineScope coroutineScope;
                coroutineScope = (CoroutineScope) second;

                Function1 function1_2;
                function1_2 = chatSession.state.confirmStateChange;
                SessionState sessionState;
                sessionState = SessionState.Closed;
                Boolean boolean1;
                // The callback must return a Boolean; a null result fails with a
                // NullPointerException when it is unboxed on the next step.
                boolean1 = (Boolean) function1_2.invoke(
                        sessionState
                );

                boolean bl;
                bl = boolean1.booleanValue();

                // Only start closing when the change to Closed is allowed
                if (bl) {
                    SessionEffect sessionEffect;
                    sessionEffect = new SessionEffect(chatSession, null);

                    CoroutineLauncher.launch(
                            coroutineScope,
                            null,
                            null,
                            sessionEffect,
                            3
                    );
                }

                // TRUE is returned whether or not closing was allowed.
                return Boolean.TRUE;
            }
        }
    }
}
