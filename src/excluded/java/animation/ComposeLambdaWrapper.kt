/*
 * Holds a cards UI state and, for a lazy list item, draws TabsBlock with it inside a Box modified
 * by buildContentTransform.
 */
package animation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cards.CardsUiState
import profile.ui.buildContentTransform
import ui.pager.TabsBlock

class ComposeLambdaWrapper(private val content: CardsUiState) {
	@Composable
	fun invoke(it: LazyItemScope) {
		Box(modifier = buildContentTransform(it)) {
			TabsBlock(state = content)
		}
	}
}
