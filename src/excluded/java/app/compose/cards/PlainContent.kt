/*
 * Supplies the default subtitle for UploadSection by delegating directly to drawCountryFlag.
 */
package app.compose.cards

import androidx.compose.runtime.Composable

@Composable
fun PlainContent(
    data: UploadData
) = drawCountryFlag(data = data)
