/*
 * No-argument callback whose kind picks the action on source. Kind 0 dismisses a
 * CallsErrorFragment. Kind 1 logs and starts a RenegotiationJob on a WebRtcController's scope and
 * dispatcher. Kind 2 runs a DialogData2's closeAction. Kind 3 builds a value from a descriptor,
 * and any other kind delegates to tq3.M7.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import app.call.ui.RenegotiationJob;
import app.dialog2.DialogData2;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRtcController;

import yads.tq3;

public final class DismissOrCallFunction0 implements Function0 {

    public final int kind;
    public final Object source;

    public DismissOrCallFunction0(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public Object invoke() {

        Object source = this.source;

        switch (kind) {

            case 0:
                DialogFragment dialog = (CallsErrorFragment) source;
                int defaultValue = CallsErrorFragment.DEFAULT_VALUE;
                dialog.dismiss();
                return Unit.INSTANCE;

            case 1: {
                WebRtcController controller = (WebRtcController) source;
                controller.log("on renegotiation needed");

                // The job is handed to zp.g_2.b with the controller's own scope and dispatcher,
                // and Unit is returned straight after that call.
                zp.g_2.b(controller.scope, controller.dispatcher, null, new RenegotiationJob(controller, null), 2);

                return Unit.INSTANCE;
            }

            case 2: {
                Function0<Unit> closeAction = ((DialogData2) source).closeAction;

                // A DialogData2 built without a closeAction makes this kind a no-op that still
                // returns Unit.
                if (closeAction != null) {
                    closeAction.invoke();
                }

                return Unit.INSTANCE;
            }

            case 3: {
                oq.y0_2 descriptor = (oq.y0_2) source;
                // descriptor.j is cast to Lazy and its value to mq.e_2[]; a Lazy computes its
                // value on the first getValue and reuses it afterwards.
                return e2.n_2.b(descriptor, (mq.e_2[]) ((Lazy) descriptor.j).getValue());
            }

            // Any kind other than 0 through 3 falls here and treats source as a tq3.
            default: {
                tq3 eventSource = (tq3) source;

                return tq3.M7(eventSource);
            }
        }
    }
}
