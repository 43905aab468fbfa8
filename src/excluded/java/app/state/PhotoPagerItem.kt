package app.state

import i0.j3_2
import app.loading.AsyncPhoto
import app.runtime.o_2

/**
 * Pager page that shows the photo at the page's index.
 */
class PhotoPagerItem(
    private val state: SupportViewModel.ImageState
) : en.p_2 {

    override fun d(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val page = index as Int
        // page must be a valid index into state.images; an out-of-range index throws.
        AsyncPhoto(state.images[page].url, j3_2.c, null, false, null, false, f3.j_2.a_2.b, composer as o_2, 1769520, 412)
        return Unit
    }
}
