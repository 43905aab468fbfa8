/*
 * Shows a 92 dp summary row for an UploadData, with a promo-kind ContentHelper, a 16 dp gap and a
 * weighted column holding TextHeaderContent. When the data size is zero, it shows an empty box of
 * the same height instead, so the surrounding layout keeps its spacing.
 */
package app.compose.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Only a size of exactly 0L picks the placeholder. Every other value, negative included, takes the
 * row branch. The expression body returns whichever layout call runs.
 */
@Composable
fun DataSummary(
    data: UploadData
) = when (data.size) {
    // Empty placeholder of the same height
    0L -> Box(modifier = Modifier.fillMaxWidth().height(92.dp))
    else -> Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(92.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            ContentHelper(
                data = data,
                kind = CardKind.PROMO
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    val style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.15.sp,
                        lineHeight = 24.sp
                    )
                    CompositionLocalProvider(LocalTextStyle provides style) {
                        // The same style is passed both as an argument and through LocalTextStyle.
                        // Unlike DataCard, these sizes are in sp, so they grow with the system
                        // font scale inside the fixed 92 dp height.
                        TextHeaderContent(
                            style = style,
                            data = data
                        )
                    }
                }
            )
        }
    )
}
