/*
 * Takes the idea screen's activity result and sends it to the ChatFragment's view model as an
 * IdeaResult; the jq2 method only passes its argument to element0 cast to eq2.
 */
package chat

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.reflect.ChatIntent
import yads.eq2
import yads.iq2
import yads.jq2

class IdeaResultListener(private val element0: Any) : ActivityResultCallback<ActivityResult>, jq2 {
    override fun onActivityResult(result: ActivityResult) {
        val f = element0 as ChatFragment
        val ar = result
        // -1 is Activity.RESULT_OK; a cancelled or any other result is dropped.
        if (ar.resultCode != -1) return
        val data = ar.data
        // A missing Intent falls back to id 0, empty text and a non-edit result.
        val ideaId = data?.getLongExtra("IDEA_RESULT_KEY_ID", 0L) ?: 0L
        val text = data?.getStringExtra("IDEA_RESULT_KEY_TEXT") ?: ""
        val isEdit = data?.getBooleanExtra("IDEA_RESULT_KEY_EDIT", false) ?: false
        if (isEdit) {
            f.viewModel.send(ChatIntent.IdeaResult(ideaId, text, true))
            return
        }
        f.viewModel.send(ChatIntent.IdeaResult(ideaId, text, false))
    }

    override fun a(iq: iq2) {
        (element0 as eq2).b(iq)
    }
}
