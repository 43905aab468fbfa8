package app.comments

import ru.dalmenix.search2.data.TaborCommentString

class CommentTextHandler(
    val onTextReady: (String) -> Unit,
    val comment: TaborCommentString,
    val replyText: p1.f2_2<String?>
) : () -> Unit {
    override fun invoke() {
        onTextReady(comment.getTextWithStrippedReplyTags())
        // Reply text is cleared only after the stripped text has been delivered.
        replyText.value = null
    }
}
