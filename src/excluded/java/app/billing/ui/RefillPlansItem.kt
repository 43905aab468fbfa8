/*
 * A lazy list item that only draws `PlanCarouselTitle`.
 */
package app.billing.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.RefillPlansItem() {
    PlanCarouselTitle()
}
