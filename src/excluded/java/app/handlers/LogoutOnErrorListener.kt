package app.handlers

import android.content.Intent
import app.links.TaborApplication
import navigation.IntentFactory
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.repositories.AuthorizationRepository

class LogoutOnErrorListener(
    val accounts: AuthorizationRepository,
    client: StickerRow,
    val context: TaborApplication
) : CoreTaborClient.CallbackListener {

    override fun onCallbackSuccess(caller: Any?, command: TaborCommand?) {
    }

    override fun onCallbackFailure(caller: Any?, command: TaborCommand?, error: TaborError?) {
        if (error == null) return
        // Only error code 1002 while getState() is 1 logs out. All other failures are ignored.
        if (error.hasError(1002)) {
            if (accounts.getState() == 1) {
                accounts.logout()
                val intent = IntentFactory.createStartIntent(context)
                // NEW_TASK is required when starting an activity from an application context.
                // CLEAR_TASK drops the existing back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            }
        }
    }
}
