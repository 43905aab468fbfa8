/*
 * When invoked, stores the captured comment into the shared selection state, so it can serve as a
 * no-argument click callback.
 */
package app.gallery

import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.repositories.PhotoDetailsRepository.Comment

class SetSelectedItemAction(
    private val item: Comment,
    private val selectedItemState: MutableState<Comment>
) : () -> Unit {
    override fun invoke() {
        selectedItemState.value = item
    }
}
