/*
 * Fills a FriendsStateHolder's content slot with one ShareItem per activity that
 * Globals.activityQuery returns for the context. Each item gets a label from the package manager
 * and a ShareDeltaNode that carries the text, condition and range.
 */
package app.share

import android.content.Context
import android.content.pm.ResolveInfo
import app.friends.state.FriendsStateHolder
import app.share.menu.ItemIndex
import app.share.menu.ShareItem
import app.saver.a3_2

object ShareMenuBuilder {

    fun populateShareMenu(holder: FriendsStateHolder, context: Context, condition: Boolean, text: CharSequence, range: Long) {
        // When a3_2.d accepts the range or the text is empty, it returns before touching the
        // holder, so the existing items stay.
        if (a3_2.d(range) || text.isEmpty()) return

        val pm = context.packageManager
        val apps = Globals.activityQuery(context) as List<ResolveInfo>
        var index = 0
        // An empty activity list also returns before reset, so the holder is left as it was.
        if (apps.isEmpty()) return

        holder.reset()
        val count = apps.size
        while (index < count) {
            val resolveInfo = apps[index]
            // ItemIndex wraps the loop position, so items carry indices 0 to count-1 in the order
            // of the activity list.
            val position = ItemIndex(index)
            val label = resolveInfo.loadLabel(pm).toString()
            val delta = ShareDeltaNode(context, resolveInfo, condition, text, range)
            val item = ShareItem(
                            position = position,
                            label = label,
                            dragCount = 0,
                            delta = delta,
                        )

            holder.contentSlot.add(item)
            index++
        }
    }
}
