/*
 * Wraps the text, reply id and reply name into a SendComment action; its signature matches
 * ReplySubmitHandler's onSend.
 */
package app.gallery

import photoviewer.PhotoViewerAction

class ReplyTextSender(
    private val onReply: (PhotoViewerAction.SendComment) -> Unit
) : (String, Long, String) -> Unit {

    override fun invoke(text: String, id: Long, replyName: String) {
        onReply.invoke(PhotoViewerAction.SendComment(text, id, replyName))
    }
}
