/*
 * Observes an (index, item) pair and swaps the item at that index in the create-post adapter.
 */
package app.feeds.create

import androidx.lifecycle.Observer
import payment.ObjectPair
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

class ItemUpdateObserver(
    private val activity: CreatePostActivity,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val pair = value as ObjectPair?
        if (pair != null) {
            val adapter = activity.adapter
            // `first` may be any Number, so a Long or Int index both work; an index outside the
            // list is silently ignored.
            val index = (pair.first as Number).toInt()
            // A null replacement throws, even when the index would be out of range.
            val replacement = pair.second!!
            val items = adapter.items
            if (index in 0..<items.size) {
                items.removeAt(index)
                items.add(index, replacement)
                adapter.notifyItemChanged(index)
                adapter.activity.updateSubmitState()
                return
            } else {
                return
            }
        }
    }
}
