/*
 * Each time the page index in pagerState changes, reports false to onPageChanged only if that
 * index is above 1, isFirstPage is false and pageIndex is below 2; otherwise it reports true.
 */
package app.imagebox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState

@Composable
fun ImageBoxPageChangeAction(
    pagerState: MutableIntState,
    isFirstPage: Boolean,
    pageIndex: Int,
    onPageChanged: (Boolean) -> Unit
) {
    LaunchedEffect(pagerState.intValue) {

        suspend fun comp() {
            if (pagerState.intValue > 1 && !isFirstPage && pageIndex < 2) onPageChanged(false)
            else onPageChanged(true)
        }

        comp()
    }
}
