/*
 * Builds the composable body of one sticker pager page from the shared panel list, using the page
 * number as the panel index. An empty panel shows a centred placeholder image and message. A
 * non-empty panel shows a scrolling four-column grid whose content is a StickerGridContent for
 * that page. That content object is remembered per state, page and callback, so recomposition
 * reuses it while those three stay the same.
 */
package app.ui.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.calling.LocalAppTypography
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.StickerData

/**
 * page must be a valid index into stickerState.value. The same index drives both the empty check
 * and the grid content.
 */
fun stickerPagerPage(
    onSelect: (StickerData) -> Unit,
    stickerState: MutableState<List<StickerPanelItem>>
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    if (stickerState.value[page].stickers.isEmpty()) {
        // heightIn(max = 300.dp) comes before fillMaxSize, so the fill is limited to at most 300dp
        // tall, and the placeholder is centred within that.
        Column(
            modifier = Modifier.heightIn(max = 300.dp).fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.None draws the drawable at its intrinsic size inside the 96dp box,
            // without scaling it.
            Image(
                painter = painterResource(R.drawable.ic_stickers_history_empty),
                contentDescription = null,
                modifier = Modifier.size(96.dp),
                contentScale = ContentScale.None
            )
            Text(
                text = stringResource(R.string.widget_stickers_view_stickers_empty),
                color = colorResource(R.color.taborTextColor),
                style = LocalAppTypography.current.body
            )
        }
    } else {
        // The same grid state goes to the scrollbar modifier and to the grid, so the scrollbar
        // tracks the grid's scroll position.
        val gridState = rememberLazyGridState()
        // Four fixed columns with 8dp outer padding and 6dp gaps; for example, 10 stickers fill
        // rows of 4, 4 and 2.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.verticalScrollbar(gridState).fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            content = remember(stickerState, page, onSelect) {
                // The content reads the list inside invoke, so a new list in the same state does
                // not need a new content object.
                StickerGridContent(page, onSelect, stickerState)
            }
        )
    }
}
