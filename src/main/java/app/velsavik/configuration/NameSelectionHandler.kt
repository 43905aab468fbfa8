package app.velsavik.configuration

import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.IdNameData

/**
 * Shows the name of the selected variant before passing the selection on.
 */
class NameSelectionHandler(
    private val onChange: (IdNameData) -> Unit,
    private val title: MutableState<String>
) : (IdNameData) -> Unit {
    /**
     * The title is set first, so the picked name shows even if the caller never passes it back as
     * data.
     */
    override fun invoke(item: IdNameData) {
        title.value = item.name
        onChange(item)
    }
}
