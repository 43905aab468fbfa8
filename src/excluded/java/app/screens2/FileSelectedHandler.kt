package app.screens2

import files.Attachment
import kotlin.jvm.functions.Function1

/** A file attachment was tapped → hand it to the router. */
internal class FileSelectedHandler(private val owner: SupportChatScreen) : Function1<Attachment, Unit> {
    override fun invoke(file: Attachment) {
        // Only FileAttachment is accepted; any other Attachment subtype throws ClassCastException
        // here.
        owner.activity.supportViewModel().router.openFile(file as Attachment.FileAttachment)
    }
}
