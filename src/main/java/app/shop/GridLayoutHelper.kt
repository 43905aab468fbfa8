package app.shop

import android.view.View

/**
 * Sizes a grid cell to an equal share of the list's width, so every column of the grid holds
 * items of one width whatever their content.
 */
class GridLayoutHelper(
    private val columnCount: Int
) {

    /**
     * The list's width is used once it is laid out, the screen's width before that; for example
     * 1080 px across 3 columns gives cells 360 px wide.
     */
    fun layoutItem(itemView: View, rootLayout: View) {
        val listWidth = (itemView.parent as? View)?.width ?: 0
        val width = if (listWidth > 0) listWidth else itemView.resources.displayMetrics.widthPixels
        val params = rootLayout.layoutParams ?: return
        params.width = width / columnCount
        rootLayout.layoutParams = params
    }
}
