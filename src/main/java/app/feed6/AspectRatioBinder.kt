/*
 * Fixes the frame's width and sets the width-to-height ratio from the first image's size; a null
 * or zero-height size keeps the previous ratio.
 */
package app.feed6

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import ru.dalmenix.search2.data.feed.shortcontent.ImgContentPreviewSize

fun AspectRatioFrameLayout.bindAspectRatio(firstImgSize: ImgContentPreviewSize?) {
    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    if (firstImgSize != null && firstImgSize.heightSm > 0) {
        setAspectRatio(firstImgSize.widthSm / firstImgSize.heightSm.toFloat())
    }
}
