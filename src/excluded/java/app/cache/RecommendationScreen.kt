/*
 * Renders a recommendations block: a themed, padded column with a title string, followed by one
 * row per entry in UploadItem.items. Each entry's icon, title and value fields are passed to
 * RecommendationStats as resource ids. That composable lays out a cropped, rounded image beside a
 * two-line text column. All colors and text styles are read from ThemeColors2 at composition time,
 * so they follow whatever surface and typography are current there.
 */
package app.cache

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2
import app.util.HorizontalSpacer
import app.util.VerticalSpacer
import app.upload.UploadItem
import ru.dalmenix.search.R

/**
 * Background is applied before padding, so the surface color also fills the 16dp padded margin
 * around the content.
 */
@Composable
fun RecommendationSection() =
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors2.localSurface.current.background, shape = RectangleShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.photo_main_activity_recommendation_photo_title),
            color = ThemeColors2.localSurface.current.textPrimary,
            textAlign = TextAlign.Start,
            style = ThemeColors2.typography.current.title,
        )
        VerticalSpacer(16.dp)
        // spacedBy(8.dp) places gaps only between rows, so three entries produce two 8dp gaps and
        // none at the edges.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows appear in the order of UploadItem.items; if that list is empty, only the title
            // and its 16dp spacer are shown.
            UploadItem.items.forEach {
                RecommendationStats(icon = it.icon, title = it.title, value = it.value)
            }
        }
    }

/**
 * icon is a drawable resource id, while title and value are string resource ids; an id that does
 * not resolve makes the resource lookup throw during composition.
 */
@Composable
fun RecommendationStats(
    icon: Int,
    title: Int,
    value: Int,
) = Row(verticalAlignment = Alignment.CenterVertically) {
    // A null contentDescription leaves the image without an accessibility label; Crop fills the
    // 104dp square, and the clip then rounds its corners.
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier
            .size(104.dp)
            .clip(RoundedCornerShape(16.dp)),
        contentScale = ContentScale.Crop,
    )
    HorizontalSpacer(8.dp)
    // weight(1f) gives the text column whatever row width remains after the 104dp image and the
    // 8dp spacer.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = title),
            color = ThemeColors2.localSurface.current.textPrimary,
            style = ThemeColors2.typography.current.body,
        )
        VerticalSpacer(4.dp)
        Text(
            text = stringResource(id = value),
            color = ThemeColors2.localSurface.current.textSecondary,
            style = ThemeColors2.typography.current.caption,
        )
    }
}
