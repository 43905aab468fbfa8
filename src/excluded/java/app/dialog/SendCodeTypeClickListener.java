/*
 * Click handler shared by two activities and picked by kind. For a SelectSendCodeTypeActivity it
 * returns the selected send-code method, by enum name, as the activity result and then finishes.
 * For any other kind it treats the activity as a BlockedProfileActivity. It then launches a
 * coroutine that runs a RegistrationLambda over the activity's authorization repository, with a
 * BlockedProfileLoadCallback bound to the same activity.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.ui4.EdgeToEdgeActivity;

import authflow.BlockedProfileLoadCallback;

import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.dialogs.SelectSendCodeTypeActivity;
import ru.dalmenix.search2.repositories.AuthorizationRepository;
import ru.dalmenix.search2.repositories.RegistrationLambda;

public final class SendCodeTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final EdgeToEdgeActivity activity;

    /**
     * As in BlockedProfileClickListener, the activity comes first and the kind second.
     */
    public SendCodeTypeClickListener(EdgeToEdgeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EdgeToEdgeActivity activity = this.activity;
        switch (kind) {
            case 0: {
                SelectSendCodeTypeActivity sendCodeActivity = (SelectSendCodeTypeActivity) activity;
                int stable = SelectSendCodeTypeActivity.$stable;
                Intent intent = new Intent();
                QuasaRex method = sendCodeActivity.selectedMethod;
                if (method != null) {
                    // The extra is absent when no method was selected, so the receiver must handle
                    // a missing SELECTED_METHOD_EXTRA. The enum name lets it restore the value
                    // with QuasaRex.valueOf.
                    intent.putExtra("SELECTED_METHOD_EXTRA", method.name());
                }
                // -1 is Activity.RESULT_OK. The caller therefore gets a success result even when
                // no method was selected and the intent carries no extra.
                sendCodeActivity.setResult(-1, intent);
                // finish is called after setResult so that the result is delivered with this
                // activity's close.
                sendCodeActivity.finish();
                return;
            }
            default: {
                BlockedProfileActivity blockedActivity = (BlockedProfileActivity) activity;
                AuthorizationRepository repository = blockedActivity.authorizationRepository;
                // The callback captures the activity, and the block receives the repository, that
                // callback and a null third argument.
                BlockedProfileLoadCallback callback = new BlockedProfileLoadCallback(blockedActivity);
                gq.c_2 dispatcher = zp.v0_2.a;
                aq.g_2 context = eq.o_2.a;
                RegistrationLambda block = new RegistrationLambda(repository, callback, null);
                // Runs the repository request in a coroutine on the given context.
                zp.g_2.b(zp.h1_2.b, context, null, block, 2);
                return;
            }
        }
    }
}
