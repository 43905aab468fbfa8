/*
 * Adds the emitted item at the emitted position using adapter.insertItem. A null pair is ignored,
 * but a null position or item inside it throws from !!.
 */
package app.feed2

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class UpdateItemObserver(private val activity: EditPostActivity) :
    Observer<Pair<Int?, Any?>?> {

    override fun onChanged(o: Pair<Int?, Any?>?) {
        if (o != null) {
            val intValue: Int = o.first!!
            activity.adapter.insertItem(
                intValue,
                o.second!!
            )
        }
    }
}
