/*
 * Sends a message complaint for the chat's user. It builds a UsersComplaintCommand of type
 * ComplaintType.Message from the violation reason in dao and the text, then executes it through
 * the view model's commands repository. stage is 0 before the call and 1 while waiting, so a
 * resumed run only checks the result and finishes. The command's return value is not used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.client.commands.UsersComplaintCommand
import app.data.UserViolationReason
import ru.dalmenix.search2.dao.ComplaintType

@DebugMetadata(c = "ru.dalmenix.search2.activities.chat.ChatViewModel\$postComplaint\$1", f = "ChatViewModel.kt", l = [1456], m = "invokeSuspend")
class PostComplaintCoroutine(val viewModel: ChatViewModel, val dao: UserViolationReason, val text: String, continuation: Continuation<in PostComplaintCoroutine>?) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Only 0 and 1 are valid; any other value reaches the IllegalStateException branch.
     */
    var stage: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val dao = dao
        val text = text
        return PostComplaintCoroutine(viewModel, dao, text, completion as Continuation<PostComplaintCoroutine>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as PostComplaintCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (stage != 0) {
            if (stage != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A failure from execute is rethrown here, and nothing in this coroutine catches it,
            // so it propagates to the launching scope.
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val props = ChatViewModel.delegatedProperties
            val repository = viewModel.commandsRepository()
            val userId = viewModel.userId()
            val complaintCommand = UsersComplaintCommand(userId, ComplaintType.Message, null, null, dao, text)

            // Set before execute so that a resumption after suspension takes the stage-1 path
            // instead of sending the complaint again.
            stage = 1
            if (repository.execute(complaintCommand, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
