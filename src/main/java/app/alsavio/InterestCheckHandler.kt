/*
 * Checkbox click handler that flips the holder's current interest in or out of the view model's
 * selection index.
 */
package app.alsavio

class InterestCheckHandler(
    val adapter: InterestsAdapter,
    val holder: InterestsAdapter.InterestViewHolder,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val activity = adapter.activity
        val interest = holder.interest
        val itemSelectManager = activity.viewModel.itemSelectManager
        // Toggles the selection of the interest, ignoring the reported checkbox state.
        if (itemSelectManager.containsItem(interest)) {
            // Without a key nothing is removed, so the selection stays unchanged.
            val key = itemSelectManager.keySelector(interest)
            if (key != null) {
                itemSelectManager.selectedKeys.remove(key)
                val index = itemSelectManager.indexOfKey(key)
                // A negative index means the key has no row, and nothing is redrawn.
                if (index >= 0) {
                    adapter.notifyItemChanged(index)
                }
            }
        } else {
            itemSelectManager.select(interest)
        }
    }
}
