package app.comments.screen

/** Loads the next page once every loaded page is full. */
internal fun PaginationReference(receiver: CommentsController): () -> Unit = {
    val size = receiver.state.value.comments.size
    val nextPage = receiver.page + 1
    if (size >= nextPage * 25) {
        // With page 1, 50 comments load page 2; with 49 comments, nothing loads.
        receiver.page = nextPage
        receiver.commentsViewModel().loadComments(receiver.page, receiver.profileId)
    }
}
