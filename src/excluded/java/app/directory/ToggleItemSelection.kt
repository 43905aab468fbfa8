/*
 * Toggles one FileItem in the view model's selected list. Each selected item's state holds its
 * 1-based position, and an unselected item's state is 0.
 */
package app.directory

class ToggleItemSelection(
    private val fragment: FilesSelectFragment,
    private val item: FileItem
) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            val target = viewModel
            val selectedList = target.selectedFiles
            val item_state = item.state
            when (selectedList.contains(item)) {
                true -> {
                    if (selectedList.remove(item)) {
                        item_state.value = 0
                        // Renumber the remaining selection by position
                        val iterator = selectedList.listIterator()
                        // For example, with [A, B, C] at states 1, 2, 3, removing B sets B to 0,
                        // leaves A at 1 and moves C from 3 to 2.
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            val new_state = selectedList.indexOf(next) + 1
                            val state_next = next.state
                            // Assigns only when the number differs, so unchanged items get no
                            // write.
                            if (state_next.value != new_state) {
                                state_next.value = new_state
                            }
                        }
                    }
                }
                false -> {
                    // Adding is refused once the list holds selectionLimit items. With a limit of
                    // 3 and three selected, the tap does nothing.
                    if (selectedList.size < target.selectionLimit) {
                        if (selectedList.add(item)) {
                            // The new item's state is the size after adding, e.g. 3 when two were
                            // already selected.
                            item_state.value = selectedList.size
                        }
                    }
                }
            }
        }
    }
}
