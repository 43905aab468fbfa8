/*
 * Sends a sticker as a text message, optionally as a reply, and on success adds it to the view
 * model's recent stickers. The first run builds the text from the sticker's groupId and id, moves
 * stage to 1 and calls sendMessage. A suspended send resumes at stage 1 and only checks the
 * result. Errors carrying code 1010 become a StickerError action, other TaborErrorExceptions go to
 * showError, and any other throwable propagates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.reflect.ChatAction
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

@DebugMetadata(c = "ru.dalmenix.search2.activities.chat.ChatViewModel\$postStickerMessage\$1", f = "ChatViewModel.kt", l = [1211], m = "invokeSuspend")
class PostStickerCoroutine(val viewModel: ChatViewModel, val sticker: StickerData, val replyId: Long?, continuation: Continuation<in PostStickerCoroutine>?) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var stage: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val sticker = sticker
        val replyId = replyId
        return PostStickerCoroutine(viewModel, sticker, replyId, completion as Continuation<PostStickerCoroutine>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as PostStickerCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val sticker = sticker
        val vm = viewModel
        // Bad stages are rejected before the try, so this IllegalStateException never reaches the
        // catch below.
        if (stage != 0 && stage != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (stage == 0) {
            result.throwOnFailure()
        }
        try {
            if (stage != 0) {
                result.throwOnFailure()
            } else {
                val props = ChatViewModel.delegatedProperties
                val repository = vm.messagesRepository()
                val userId = vm.userId()
                val replyId = replyId

                // Set before sendMessage so a suspended send resumes at stage 1; for groupId 3 and
                // id 17 the text is ":3_17:", and a null replyId is passed through unchanged.
                stage = 1
                // Stickers are sent as ":group_id:" text
                val r = repository.sendMessage(userId, ":" + sticker.groupId + "_" + sticker.id + ":", replyId, this)
                if (r === suspended) return suspended
            }
        } catch (e: Throwable) {
            // Code 1010 is matched only when error is non-null; a null error falls through to the
            // generic showError branch.
            if (e is TaborErrorException && e.error?.hasError(1010) == true) {
                val action = ChatAction.StickerError
                val props = ChatViewModel.delegatedProperties
                vm.sendAction(action)
                return Unit
            }
            // Any other server error is shown, and the sticker is not added to recents.
            if (e is TaborErrorException) {
                ChatViewModel.showError(vm, e.error)
                return Unit
            }
            throw e
        }
        val props = ChatViewModel.delegatedProperties
        // Reached when the send returns.
        val stickers = vm.recentStickers()
        // The sticker is appended after each successful send; whether repeats are merged depends
        // on the collection recentStickers returns.
        stickers.add(sticker)
        return Unit
    }
}
