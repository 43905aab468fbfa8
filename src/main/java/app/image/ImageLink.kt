/*
 * Describes an image by its preview and large URLs, its id and an optional size, with value
 * equality over all five fields.
 */
package app.image

class ImageLink(
        val previewUrl: String,
        private val largeUrl: String,
        val imageId: Long,
        val width: Int? = null,
        val height: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLink) return false

        if (previewUrl != other.previewUrl) return false
        // largeUrl is private yet still takes part in equality, so two links that differ only in
        // it are unequal.
        if (largeUrl != other.largeUrl) return false
        if (imageId != other.imageId) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier chain; a null width or height contributes 0, consistent with
     * equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = previewUrl.hashCode()
        result = 31 * result + largeUrl.hashCode()
        result = 31 * result + imageId.hashCode()
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageLink(previewUrl=$previewUrl, largeUrl=$largeUrl, imageId=$imageId, width=$width, height=$height)"
    }
}
