package app.imagebox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState

@Composable
fun ImageBoxPageResetAction(photoUrls: List<String>, pagerState: MutableIntState) {

    // Returns to the first page when the current one lies past the end of the list
    LaunchedEffect(photoUrls) {

        suspend fun comp() {
            // An empty list leaves the page untouched; e.g. page 3 with three urls becomes 0.
            if (photoUrls.isNotEmpty() && pagerState.intValue >= photoUrls.size) pagerState.intValue = 0
        }

        comp()
    }
}
