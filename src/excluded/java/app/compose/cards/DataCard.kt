/*
 * Lays out a card row 112 dp tall: a medium-kind ContentHelper on the left, a 12 dp gap, then a
 * box that takes the remaining width and shows LabelContent. The same UploadData goes to both
 * sides. The cardHeader value reaches only ContentHelper, while text and enabled reach only the
 * label.
 */
package app.compose.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * enabled defaults to false and cardHeader to null, so callers that pass only data and text get a
 * disabled label and no header.
 */
@Composable
fun DataCard(
    data: UploadData,
    text: String?,
    enabled: Boolean = false,
    cardHeader: s2.b_2? = null
) {
    // Height is set before the two padding calls, so the row stays 112 dp overall and its children
    // get 112 − 10 = 102 dp of height and the full width minus 24 dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(112.dp)
            .padding(horizontal = 12.dp)
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        content = {
            ContentHelper(
                data = data,
                kind = CardKind.MEDIUM,
                cardHeader = cardHeader
            )
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                content = {
                    // Sizes follow dp so the label ignores the system font scale
                    CompositionLocalProvider(
                        LocalTextStyle provides TextStyle(
                            fontSize = with(LocalDensity.current) { 16.dp.toSp() },
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.15.sp,
                            lineHeight = with(LocalDensity.current) { 22.dp.toSp() }
                        )
                    ) {
                        // As a worked case, at density 2 and font scale 1.5, 16.dp is 32 px. toSp
                        // gives 32 / (2 × 1.5) ≈ 10.67 sp, which the text renders back at 32 px.
                        // The style reaches only composables inside this provider.
                        LabelContent(
                            text = text,
                            data = data,
                            enabled = enabled
                        )
                    }
                }
            )
        }
    )
}
