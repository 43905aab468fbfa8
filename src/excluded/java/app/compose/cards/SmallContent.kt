/*
 * Delegates to ContentHelper with the small card kind; UploadSection uses this as its default
 * leading slot.
 */
package app.compose.cards

import androidx.compose.runtime.Composable

@Composable
fun SmallContent(
    data: UploadData
) = ContentHelper(
    data = data,
    kind = CardKind.SMALL
)
