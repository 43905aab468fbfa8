/*
 * A click handler. Kind 0 marks the view model's gift as visible on the server: it raises the
 * repository loading flag and sends a PutUserGiftUpdateCommand with true, with a
 * VisibilityCallback at the end of the callback chain. Other kinds run a stored no-argument
 * action.
 */
package app.gift3

import android.view.View
import ru.dalmenix.search2.client.commands.PutUserGiftUpdateCommand
import ru.dalmenix.search2.repositories.PutUserGiftUpdateCallback

class SendGiftClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as UserGiftFragment
                val viewModel = fragment.viewModel
                val repo = viewModel.mStoreRepo
                val giftId = viewModel.giftId
                val callback = VisibilityCallback(viewModel, true)
                // The loading flag is raised before the request is sent, so it is set while the
                // command is in flight.
                repo.loading.postValue(true)
                val command = PutUserGiftUpdateCommand(giftId, true)
                repo.client.request(repo, command, PutUserGiftUpdateCallback(callback, command, repo))
            }
            else -> {
                val action = target as Function0<*>
                action.invoke()
            }
        }
    }
}
