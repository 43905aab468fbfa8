/*
 * Draws a one-row profile header with a thumbnail on the left and, beside it, a column holding the
 * name and age on one line and the city beneath. The row fills the width and is fixed at
 * PLATE_SIZE (128 dp) high. With vertical centring, that leaves the 104 dp thumbnail 12 dp of
 * space above and below. Colours and text styles are read from the LocalThemeColors and
 * LocalThemeTypography composition locals at each use.
 */
package app.imagebox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.calling.LocalThemeColors
import app.ui.calling.LocalThemeTypography
import app.util.Spacer
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

@Composable
fun ProfileLocation(
    imageUrl: String?,
    name: String,
    age: Int,
    city: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalThemeColors.current.surface)
            .padding(start = 16.dp)
            .height(PLATE_SIZE),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // The request is built anew on each recomposition of this row, from the current context
        // and imageUrl. That URL may be null.
        val request = ImageRequest.Builder(context).apply {
            data(imageUrl)
        }.build()

        // The empty content description gives the thumbnail no spoken label. Crop fills the 104 dp
        // square and cuts off the overflow, and the clip then rounds the corners to 12 dp.
        AsyncImage(
            request,
            "",
            Modifier
                .size(104.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Name and age are joined with a comma and a space, so for age 27 the line reads the
            // name followed by ", 27".
            Text(
                "${name}, ${age}",
                color = LocalThemeColors.current.textPrimary,
                style = LocalThemeTypography.current.title
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = city,
                color = LocalThemeColors.current.textSecondary,
                style = LocalThemeTypography.current.body,
            )
        }
    }
}
