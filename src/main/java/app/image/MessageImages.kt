/*
 * Lays out a message's image attachments in a layout chosen by how many there are. One image fills
 * the width at its own aspect ratio, three put one tall image beside two stacked squares, and four
 * form a 2x2 grid. Any other count shows a single row of equal squares. Every tile passes its
 * index in links to onClick, and RemoteImage draws each tile through AsyncPhoto with a tap
 * handler.
 */
package app.image

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.graphics.AsyncPhoto
import app.stickers.onClickTap

/**
 * The Int given to onClick is always the image's index in links, not its place on screen, so
 * callers can look up the tapped ImageLink directly.
 */
@Composable
fun MessageImages(
    links: List<ImageLink>,
    onClick: (Int) -> Unit
) {
    // One shape shared by every tile so all layouts get the same 12dp corners.
    val baseShape = RoundedCornerShape(12.dp)
    if (links.size == 1) {
        // The ratio is width over height, with 1 used for a missing side. For example, 1600x900
        // gives about 1.78, and a missing height with width 800 gives 800.
        RemoteImage(
            url = links[0].previewUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(
                    (links[0].width ?: 1).toFloat() / (links[0].height ?: 1).toFloat()
                )
                .clip(baseShape),
            onClick = { onClick(0) }
        )
    } else {
        // IntrinsicSize.Min fixes the row height from its children, which lets the tall left image
        // in the three-image case use fillMaxHeight to match the right column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Square and clipped. Each branch appends its own sizing, fillMaxWidth in a column or
            // weight in the row.
            val smallItemModifier = Modifier.aspectRatio(1f).clip(baseShape)

            when (links.size) {
                // One tall image on the left, two stacked on the right
                3 -> {
                    // Takes half the width and stretches to the row height, which is two squares
                    // plus the 4dp gap.
                    RemoteImage(
                        url = links[0].previewUrl,
                        modifier = Modifier
                            .weight(0.5f)
                            .fillMaxHeight()
                            .clip(baseShape),
                        onClick = { onClick(0) }
                    )
                    Column(
                        modifier = Modifier.weight(0.5f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemoteImage(
                            url = links[1].previewUrl,
                            modifier = smallItemModifier.fillMaxWidth(),
                            onClick = { onClick(1) }
                        )
                        RemoteImage(
                            url = links[2].previewUrl,
                            modifier = smallItemModifier.fillMaxWidth(),
                            onClick = { onClick(2) }
                        )
                    }
                }
                // 2x2 grid: even indices in the left column, odd ones in the right
                4 -> {
                    // Filling the columns in this order makes the grid read 0, 1 on the top row
                    // and 2, 3 below.
                    Column(
                        modifier = Modifier.weight(0.5f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemoteImage(
                            url = links[0].previewUrl,
                            modifier = smallItemModifier.fillMaxWidth(),
                            onClick = { onClick(0) }
                        )
                        RemoteImage(
                            url = links[2].previewUrl,
                            modifier = smallItemModifier.fillMaxWidth(),
                            onClick = { onClick(2) }
                        )
                    }
                    Column(
                        modifier = Modifier.weight(0.5f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemoteImage(
                            url = links[1].previewUrl,
                            modifier = smallItemModifier.fillMaxWidth(),
                            onClick = { onClick(1) }
                        )
                        RemoteImage(
                            url = links[3].previewUrl,
                            modifier = smallItemModifier.fillMaxWidth(),
                            onClick = { onClick(3) }
                        )
                    }
                }
                else -> {
                    // Reached for two images, five or more, and also an empty list, which gives an
                    // empty row. Each tile gets weight 1, so n tiles share the width minus the 4dp
                    // gaps. For example, two tiles each get half of the width minus 4dp.
                    links.forEachIndexed { index, link ->
                        RemoteImage(
                            url = link.previewUrl,
                            modifier = smallItemModifier.weight(1f),
                            onClick = { onClick(index) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Wraps one tile so every layout branch gets the same tap handling and loading settings.
 */
@Composable
private fun RemoteImage(
    url: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The tap handler is added after the caller's modifier, so it comes after the clip in each
    // chain. Crossfade is turned off.
    AsyncPhoto(
        url = url,
        modifier = modifier.onClickTap(onClick),
        crossfade = false
    )
}
