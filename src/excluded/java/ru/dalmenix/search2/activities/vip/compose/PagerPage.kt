/*
 * Draws one pager page as an image above centred text, picking the item by wrapping the page
 * number into pagingItems, so the pager can have more pages than items. Every page passes the same
 * isLongPress state to longPressHandler through pointerInput, so all pages feed one shared flag.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.vip.model.PagingModel

/**
 * Компонент страницы пагинатора
 * @param pagingItems данные для формирования страниц
 * @param isLongPress признак долгого нажатия
 */
class PagerPage(
    private val pagingItems: List<PagingModel>,
    private val isLongPress: MutableState<Boolean>
) {
    /**
     * Отрисовка компонента
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // mod, unlike %, keeps the index non-negative: with 4 items, page 9 gives 1 and page -1
        // gives 3. pagingItems must not be empty, since mod by zero throws an ArithmeticException.
        val pageIndex = page.mod(pagingItems.size)
        // remember keeps the same handler across recompositions, and the constant key Unit means
        // the pointer input block is not restarted when the page recomposes.
        val modifier = Modifier
            .pointerInput(Unit, remember { longPressHandler(isLongPress) })
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Coil loads the item's image asynchronously into a painter, scaled to fit a
            // full-width box 160dp high with 22dp side padding.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current).data(pagingItems[pageIndex].image)
                        .build()
                ),
                contentDescription = "image[${pageIndex}]",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .padding(start = 22.dp, end = 22.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
            // A null text is shown as an empty string, and minLines = 3 reserves at least three
            // lines of height even for short or missing text.
            Text(
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.vip_text_color).copy(.9f),
                    lineHeight = 20.sp,
                    fontFamily = FontFamily.Default,
                    letterSpacing = (0).sp,
                ),
                text = pagingItems[pageIndex].text ?: "",
                modifier = Modifier.padding(start = 22.dp, top = 12.dp, end = 22.dp),
                textAlign = TextAlign.Center,
                minLines = 3
            )
        }
    }
}
