package app.createpost

/**
 * Blocks of a post being written, as the create-post list shows them and the draft keeps them.
 * Media blocks are kept by their own classes.
 */
class CreatePostItem {
    /** A text block; blank text is dropped when the post is sent. */
    class TextItem(var text: String = "")
}
