package app.gallery

import photoviewer.PhotoViewerAction

class ReplyTextSender(
    private val onReply: (PhotoViewerAction.SendComment) -> Unit
) : (String, Long, String) -> Unit {

    override fun invoke(text: String, id: Long, replyName: String) {
        // Argument order differs: SendComment takes the id first, then text and reply name.
        onReply.invoke(PhotoViewerAction.SendComment(id, text, replyName))
    }
}
