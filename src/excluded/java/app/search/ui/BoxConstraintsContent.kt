/*
 * Shows an exposed dropdown menu box across the full width and fills it with a SearchCardBody
 * built from every constructor value plus the width limit read from the BoxWithConstraints scope.
 * Because invoke needs that scope, it must be called from inside BoxWithConstraints content. The
 * box's expand requests go to a remembered empty lambda, so whether it is open comes only from the
 * expanded value passed in.
 */
package app.search.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox

internal class BoxConstraintsContent<T>(
        private val items: List<T>,
        private val expanded: Boolean,
        private val title: String,
        private val showSubtitle: Boolean,
        private val inputOptions: c1.i_2,
        private val selected: Boolean,
        private val subtitle: String,
        private val interactionSource: MutableInteractionSource,
        private val inputActions: c1.b_2,
        private val fieldState: a0.t3_2,
        private val onItemClick: (T) -> Unit
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val currentOnItemClick = onItemClick
        val maxWidth = scope.maxWidth
        // More than four counts as many: five items give true, four give false.
        val hasManyItems = items.size > 4
        val itemClickResultListener = remember<(Boolean) -> Unit> { {} }
        ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = itemClickResultListener,
                modifier = Modifier.fillMaxWidth()
        ) {
            SearchCardBody(maxWidth, expanded, title, showSubtitle, inputOptions, selected, subtitle, interactionSource, inputActions, hasManyItems, fieldState, items, currentOnItemClick).invoke(this)
        }
    }
}
