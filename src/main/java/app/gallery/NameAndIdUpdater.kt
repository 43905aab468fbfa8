/*
 * Records the chosen name and id into shared state first and only then requests focus, so the
 * focused target finds both values already set.
 */
package app.gallery

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

class NameAndIdUpdater(
    private val focusRequester: FocusRequester,
    private val nameSetter: MutableState<String>,
    private val idState: MutableState<Long>
) : (String, Long) -> Unit {

    override fun invoke(name: String, id: Long) {
        nameSetter.value = name
        idState.value = id
        focusRequester.requestFocus()
    }
}
