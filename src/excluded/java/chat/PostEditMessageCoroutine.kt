/*
 * Asks the messages repository to replace the text of message messageId for the chat's user. At
 * stage 0 the coroutine sets stage to 1 and calls editMessage. If that call suspends, the later
 * resumption lands in the stage-1 branch and only checks the result. A TaborErrorException is
 * turned into ChatViewModel.showError, whether editMessage throws it directly or it arrives on
 * resumption; other exceptions propagate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.exceptions.TaborErrorException

@DebugMetadata(c = "ru.dalmenix.search2.activities.chat.ChatViewModel\$postEditTextMessage\$1", f = "ChatViewModel.kt", l = [1130], m = "invokeSuspend")
class PostEditMessageCoroutine(val viewModel: ChatViewModel, val messageId: Long, val text: String, continuation: Continuation<in PostEditMessageCoroutine>?) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var stage: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val messageId = messageId
        val text = text
        return PostEditMessageCoroutine(viewModel, messageId, text, completion as Continuation<PostEditMessageCoroutine>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as PostEditMessageCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val viewModel = viewModel
        try {
            if (stage != 0) {
                if (stage != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val props = ChatViewModel.delegatedProperties
                val repository = viewModel.messagesRepository()
                val userId = viewModel.userId()
                // Set before the call so a suspended edit resumes into the stage-1 branch rather
                // than editing twice.
                stage = 1
                if (repository.editMessage(userId, messageId, text, this) === suspended) {
                    return suspended
                }
            }
        } catch (e: TaborErrorException) {
            // The exception's error object is handed to showError as it is.
            val error = e.error
            ChatViewModel.showError(viewModel, error)
        }
        // Unit is returned both after success and after a handled server error, so the result does
        // not tell them apart.
        return Unit
    }
}
