/*
 * Installs a one-shot global layout listener on a scroll view. After the next layout pass, the
 * listener compares the content height with the view height, then sets the bottom padding and
 * chooses which of the two shadow views is visible.
 */
package app.scroll

import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView

class ScrollPaddingHelper {
    fun bindScrollPadding(
        scrollView: ScrollView,
        view: View,
        viewBottom: View,
        scrollViewBottomPadding: Int
    ) {
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(
            ScrollPaddingListener(
                scrollView, this,
                view, viewBottom, scrollViewBottomPadding
            )
        )
    }

    /**
     * Returns true when the first child's height plus the current vertical padding exceeds the
     * view's height. For example, a child of 900 with padding 0 and 40 in an 800 view gives true.
     * The view needs a child at index 0.
     */
    private fun isContentShorter(scrollView: ScrollView): Boolean {
        val child = scrollView.getChildAt(0)
        val shortHeight = child.height + scrollView.paddingTop + scrollView.paddingBottom
        val fullHeight = scrollView.height
        return fullHeight < shortHeight
    }

    private class ScrollPaddingListener(
        private val scrollView: ScrollView,
        private val helper: ScrollPaddingHelper,
        val scrollViewTopShadow: View,
        val scrollViewBottomShadow: View,
        val scrollViewBottomPadding: Int
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed first, so the check runs once for the layout after binding.
            // Later size changes are not re-evaluated.
            scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (helper.isContentShorter(scrollView)) {
                scrollView.setPadding(0, 0, 0, 0)
                scrollViewTopShadow.visibility = View.VISIBLE
                scrollViewBottomShadow.visibility = View.GONE
            } else {
                // Converts the given dp value to px with the system density, truncating the
                // result. For example, 16 at density 2.0 becomes 32 px.
                val scale = Resources.getSystem().displayMetrics.density
                val pxValue = (scrollViewBottomPadding * scale).toInt()
                scrollView.setPadding(0, 0, 0, pxValue)
                scrollViewTopShadow.visibility = View.GONE
                scrollViewBottomShadow.visibility = View.VISIBLE
            }
        }
    }

}
