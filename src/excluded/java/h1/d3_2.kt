/*
 * One-argument function dispatched on b, with c captured. Depending on b it resolves a Function0,
 * queues chat files, appends adapter items, toggles a confirm button, moves a restore-password
 * state to its NewPassword step, or routes a TaborError.
 */
package h1

import auth.AuthFragment
import chat.ChatFragment
import chat.ChatViewModel
import restorestate.RestorePasswordStep
import app.restorepassword.lambdas.RestorePasswordUiState
import ru.dalmenix.search2.activities.settings.email_changing.NewEmailFragment
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.utils.u_file_system.UFile
import app.sympathy3.BaseFenbefenFragment
import utils.ErrorDisplay

class d3_2(@JvmField val b: Int, @JvmField val c: Any?) : (Any?) -> Any? {
    override operator fun invoke(o: Any?): Any? {
        val c = this.c
        when (b) {
            0 -> {
                val function0 = c as Function0<*>
                // This case ignores o and casts the function's result.
                return function0.invoke() as m2.b_2
            }
            1 -> {
                val fragment = c as ChatFragment
                val fileList = o as List<*>
                val chatViewModel = fragment.viewModel
                val pendingFiles = chatViewModel.pendingFiles
                val list = pendingFiles.e() as List<*>?
                val current: Collection<Any?> = list ?: emptyList<Any?>()
                pendingFiles.l(current + fileList.map { file ->
                    ChatViewModel.PendingFile(file as UFile, null, 56)
                })
                chatViewModel.onPendingFilesChanged()
                return Unit
            }
            2 -> {
                val fragment = c as AuthFragment
                val list = o as List<*>?
                if (list != null) {
                    val adapter = fragment.mAdapter
                    val items = adapter.items
                    items.addAll(list)
                    // addAll runs first, so with 5 items and 3 new ones the range starts at 8 - 3
                    // = 5 and spans 3.
                    adapter.notifyItemRangeInserted(items.size - list.size, list.size)
                }
                return Unit
            }
            3 -> {
                val fragment = c as NewEmailFragment
                val enabled = o as Boolean
                fragment.binding.confirmButton.setEnabled(enabled)
                return Unit
            }
            4 -> {
                val password = c as String
                val state = o as RestorePasswordUiState
                // The returned copy carries password and the NewPassword step, and the given state
                // is left as it was.
                return RestorePasswordUiState.`copy$default`(
                    state, RestorePasswordStep.NewPassword, null, null, null, false, false, null, null, null, null,
                    null, null, null, null, false, false, false, false, null, null, null, null, null, null, password,
                    null, false, null, 0, 0, false, null, "", "", null, 2096537598, 0
                )
            }
            else -> {
                val fragment = c as BaseFenbefenFragment
                val error = o as TaborError?
                if (!fragment.viewModel.handleError(error)) {
                    fragment.onRequestFailed()
                    ErrorDisplay.showError(fragment, error)
                }
                return Unit
            }
        }
    }
}
