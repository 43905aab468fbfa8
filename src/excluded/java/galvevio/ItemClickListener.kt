/*
 * On click, passes the holder's most recently bound data to the listener.
 */
package galvevio

import android.view.View
import ru.dalmenix.search2.data.AuthActivityData

internal class ItemClickListener(
    private val listener: (AuthActivityData) -> Unit,
    private val holder: AuthActivityViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(holder.data)
    }
}
