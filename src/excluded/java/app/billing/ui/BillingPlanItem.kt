/*
 * Draws one plan cell that cross-fades from a shimmer placeholder to the real plan card as alpha
 * goes from 0 to 1, with an optional divider below. With null data only the placeholder shows.
 * Otherwise the card and placeholder share one Box with alphas that add up to 1.
 */
package app.billing.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import dividers.FadedDivider
import ru.dalmenix.search2.data.PlanData

@Composable
fun PlanCellWithAnimation(
    data: PlanData?,
    alpha: Float,
    selected: Boolean,
    divider: Boolean,
    onPlanClick: (PlanData) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clamping keeps both layer alphas in 0..1, so an input of 1.3 becomes 1, which hides the
    // placeholder and marks the card selected.
    val alphaClipped = alpha.coerceIn(0f, 1f)
    Column(
        modifier = modifier,
    ) {
        if (data == null) {
            PlanSummary(visible = selected)
        } else {
            Box {
                PlanCard(
                    data = data,
                    selected = alphaClipped == 1f,
                    onClick = { onPlanClick(data) },
                    modifier = Modifier.graphicsLayer {
                        this.alpha = alphaClipped
                    }
                )
                // The placeholder stays on top of the card until it has fully faded in
                if (alphaClipped < 1f) {
                    PlanSummary(
                        visible = selected,
                        modifier = Modifier.matchParentSize().graphicsLayer {
                            // This is the complement of the card's alpha, so at 0.25 the card
                            // draws at 0.25 and the placeholder at 0.75.
                            this.alpha = 1f - alphaClipped
                        }
                    )
                }
            }
        }
        if (divider) {
            FadedDivider()
        }
    }
}
