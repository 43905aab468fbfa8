/*
 * Renders one pager page as a column with an image, loaded asynchronously through Coil, above a
 * centred caption, both taken from the item the page number maps to. The instance is called per
 * page with the pager's scope and index. The index is reduced onto the items list, and the column
 * carries a pointer-input handler built from the shared pager state.
 */
package app.vip2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import app.vip2.model.PagerItem
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import ru.dalmenix.search.R

class PagerPageContent(
    private val items: List<PagerItem>,
    private val pagerState: p1.f2_2,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The pager may report any page number; wrap it onto the item list.
        val currentPage = if (items.isEmpty()) page else page.mod(items.size)

        Column(
            modifier =
                Modifier
                    .padding(top = 16.dp)
                    .pointerInput(Unit, remember { TapGestureHandler(pagerState) }),
        ) {
            val imageData =
                ImageRequest.Builder(LocalContext.current).data(items[currentPage].image).build()
            // The painter loads the request's data asynchronously, and ContentScale.Fit below
            // keeps the whole image inside the 160dp-high box.
            val bitmap = rememberAsyncImagePainter(imageData)
            Image(
                painter = bitmap,
                contentDescription = "image[$currentPage]",
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .padding(start = 22.dp, end = 22.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )

            // A null caption shows as empty text, and minLines = 3 reserves three lines, so pages
            // with short or missing text keep the same height.
            val text = items[currentPage].text ?: ""
            val topColor = colorResource(R.color.vip_text_color)
            Text(
                text = text,
                modifier = Modifier.padding(start = 22.dp, top = 12.dp, end = 22.dp),
                textAlign = TextAlign.Center,
                minLines = 3,
                style =
                    TextStyle(
                        color = topColor.copy(alpha = 0.9f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 0.sp,
                        lineHeight = 20.sp,
                    ),
            )
        }
    }
}
