/*
 * Returns a callback that adds the sticker to stickerList and posts it as the message
 * "id:groupId:_", so id 7 with group 2 gives 7:2:_.
 */
package app.comments.screen

import ru.dalmenix.search2.data.StickerData

internal fun StickerSendReference(receiver: CommentsController): (StickerData, Long, String) -> Unit = { sticker, commentId, text ->
    with(receiver) {
        stickerList.add(sticker)
        val groupId = sticker.groupId
        postComment(commentId, "${sticker.id}:${groupId}:_", text)
    }
}
