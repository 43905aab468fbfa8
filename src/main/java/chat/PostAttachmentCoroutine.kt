/*
 * Uploads one attachment's bytes, then updates the shared attachments state in the view model. On
 * success every entry with the same id is removed from the list. On failure the entry stays but is
 * marked as neither loading nor uploading and is given an error text. In both cases the list is
 * written back and updateAttachments is called. stage tracks the upload call: 0 starts it, 1
 * resumes with its result, and any other value throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.exceptions.TaborErrorException

@DebugMetadata(c = "ru.dalmenix.search2.activities.chat.ChatViewModel\$postAttachmentData\$1", f = "ChatViewModel.kt", l = [1297], m = "invokeSuspend")
internal class PostAttachmentCoroutine(val viewModel: ChatViewModel, val attachmentInfo: ChatViewModel.AttachmentInfo, val data: ByteArray, val offset: Int, val length: Int, continuation: Continuation<in PostAttachmentCoroutine>?) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var stage: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PostAttachmentCoroutine(viewModel, attachmentInfo, data, offset, length, completion as Continuation<PostAttachmentCoroutine>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as PostAttachmentCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The value is read only after the upload ends; a null list at that point, on the success
        // or the failure path, ends the coroutine without writing or calling updateAttachments.
        val stateFlow = viewModel.attachments
        val suspended = COROUTINE_SUSPENDED
        // Checked before the try, so a bad stage is thrown to the caller instead of being recorded
        // as an upload error.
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
                val repository = viewModel.messageRepository
                val userId = viewModel.userId
                // The file must be set; a null throws inside the try and marks the upload as failed.
                val file = attachmentInfo.file!!
                val name = file.getName()
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)")

                // Set before the upload so a suspended call resumes into the stage-1 branch rather
                // than uploading again.
                stage = 1
                // Only the slice of data starting at offset and spanning length bytes is sent,
                // together with the file's name.
                if (suspend { repository.uploadAttachment(userId, name, data, offset, length) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            // Drop the uploaded attachment from the pending list
            val value = stateFlow.value as List<*>?
            val list = value ?: return Unit
            val iterable = list as Iterable<*>
            val listA = ArrayList<Any?>()
            for (element in iterable) {
                // Entries are matched by id, not identity, so every entry sharing this id is
                // dropped; for ids [1, 2, 1] and id 1 the list becomes [2].
                if (!Intrinsics.areEqual((element as ChatViewModel.AttachmentInfo).id, attachmentInfo.id)) {
                    listA.add(element)
                }
            }
            stateFlow.value = listA as List<ChatViewModel.AttachmentInfo>
            viewModel.updateAttachments()
        } catch (e: Throwable) {
            // TaborErrorException shows the server's error text; cancellation is rethrown and any
            // other failure is printed and shown with its message.
            if (e is TaborErrorException) {
                val value = stateFlow.value as List<*>?
                val list = value ?: return Unit
                attachmentInfo.isUploading = false
                val error = e.error
                val firstError = error?.firstErrorText
                // A missing error or first error text leaves an empty string, so errorText is
                // never null after a server failure.
                attachmentInfo.errorText = firstError ?: ""
                attachmentInfo.isLoading = false

                // The same list object is written back after its entry was changed in place, and
                // updateAttachments follows as in the success path.
                stateFlow.value = list as List<ChatViewModel.AttachmentInfo>
                viewModel.updateAttachments()
            } else {
                // Cancellation is rethrown before any state changes, so a cancelled upload is not
                // marked as failed.
                if (e is CancellationException) throw e
                e.printStackTrace()
                val list = stateFlow.value as List<*>? ?: return Unit
                attachmentInfo.isUploading = false
                // Uses the message when present, otherwise toString, which includes the
                // exception's class name.
                attachmentInfo.errorText = e.message ?: e.toString()
                attachmentInfo.isLoading = false
                stateFlow.value = list as List<ChatViewModel.AttachmentInfo>
                viewModel.updateAttachments()
            }
        }
        return Unit
    }
}
