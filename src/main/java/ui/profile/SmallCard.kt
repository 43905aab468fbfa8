/*
 * Renders a compact horizontal profile summary: a rounded, cropped photo loaded asynchronously
 * from the given string, followed by a text column with name and age on the first line and city
 * below it. Colors and text styles come from AppTheme, and the caller supplies only plain values,
 * with no state or callbacks.
 */
package ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.theme.AppTheme

@Composable
fun SmallCard(photo: String, name: String, age: Int, city: String) {
    // The row height is fixed by PHOTO_HEIGHT while the image is a fixed 104dp square, so vertical
    // centering decides where the image and text sit within that height; padding is applied only
    // at the start edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.cardBackground)
            .padding(start = 16.dp)
            .height(PHOTO_HEIGHT),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ImageRequest needs the current Context, so the request is rebuilt from LocalContext on
        // composition; Crop fills the 104dp square and the clip then rounds its corners.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(photo).build(),
            contentDescription = "",
            modifier = Modifier
                .size(104.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.width(12.dp))

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Name and age are joined into one string, e.g. name "Name" and age 27 give "Name,
            // 27"; age is printed as is, with no range check.
            Text(
                text = "$name, $age",
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = city,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body,
            )
        }
    }
}
