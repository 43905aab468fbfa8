/*
 * Submits the security question answer. An empty answer only sets an error on the input. Otherwise
 * the listener builds a GetRestorePasswordEmailCommand from the stored phone and year and the
 * answer, and runs it through the view model. RestoreEmailResultCallback receives the holder that
 * contains the submit action.
 */
package app.restore

import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword.RestoreNewFragment
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand

class RestorePasswordEmailClickListener(private val fragment: RestoreNewFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val answer = fragment.bindingDelegate.value.answerInput.text
        if (answer.isEmpty()) {
            fragment.bindingDelegate.value.answerInput.setError(fragment.getString(R.string.restore_password_empty_answer_error))
            return
        }
        val viewModel = fragment.viewModelDelegate.value
        // The follow-up action is kept in a shared holder so that it can refer to itself
        val callbackRef = Ref.ObjectRef<() -> Unit>()
        callbackRef.element = RestorePasswordSubmitAction(viewModel, answer, callbackRef)
        // Phone and year must already be set in the state, because the !! throws if either is
        // null.
        val command = GetRestorePasswordEmailCommand(viewModel.stateContext.phone!!, viewModel.stateContext.year!!, answer)
        viewModel.executeRequest(command, RestoreEmailResultCallback(command, viewModel, callbackRef))
    }
}
