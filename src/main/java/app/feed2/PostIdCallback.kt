/*
 * Declares a listener that receives the id of a selected post.
 */
package app.feed2

interface PostIdCallback {
    fun onPostSelected(postId: Long)
}
