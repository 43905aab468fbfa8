/*
 * Renders one pager page for the photo fullscreen fragment by its Int index: 0 draws firstPage, 1
 * draws secondPage, and any other index draws nothing. Each case calls Y with its own key, and S
 * follows once.
 */
package app.state

import app.runtime.o_2

/**
 * Pager page content: page 0 and page 1 show the fragment's two page composables.
 */
class PagerPhotoContent(
    private val fragment: PhotoFullscreenFragment
) : en.p_2 {

    override fun d(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val page = index as Int
        val pageComposer = composer as o_2
        when (page) {
            0 -> {
                pageComposer.Y(-274104141)
                fragment.firstPage.content(0, pageComposer)
            }
            1 -> {
                pageComposer.Y(-274101234)
                fragment.secondPage.content(0, pageComposer)
            }
            else -> pageComposer.Y(83224129)
        }
        pageComposer.S()
        return Unit
    }
}
