package app.restore

import android.os.Bundle
import androidx.fragment.app.w0_2
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity
import ru.dalmenix.search2.dao.DatabaseManager
import ru.dalmenix.search2.dao.DatabaseWrapper
import ru.dalmenix.search2.data.StickerData

// Serves either as a sticker history query (target is the result list)
// or as a fragment result listener (target is the activity).
class StickerHistoryLoader(private val target: Any) : w0_2, DatabaseManager.DatabaseAction {
    /**
     * Appends rows to the target list, most recently used first. An empty table leaves the list
     * unchanged.
     */
    override fun run(wrapper: DatabaseWrapper) {
        @Suppress("UNCHECKED_CAST")
        val store = target as ArrayList<StickerData>
        wrapper.query("SELECT id, group_id FROM history_sticker_datas ORDER BY last_use_time DESC", arrayOf()).use { cursor ->
            while (cursor.moveToNext()) {
                store.add(StickerData(cursor.getLong(0), cursor.getLong(1)))
            }
        }
    }

    /**
     * On a fragment result, the restore view model is reset before the activity closes.
     */
    override fun b(bundle: Bundle, key: String) {
        val activity = target as RestorePasswordActivity
        activity.viewModel.reset()
        activity.finish()
    }
}
