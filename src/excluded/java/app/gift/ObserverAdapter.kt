/*
 * LiveData observer whose behaviour depends on kind: kind 0 copies each emitted value into the
 * f2_2 target, while any other kind ignores the value and shows an alert dialog over the target
 * GiftFragment. LiveDataObserverHandle removes it again from its LiveData.
 */
package app.gift

import activities.store.give.GiftFragment
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import app.dialog.AppAlertDialog
import app.runtime.f2_2
import ru.dalmenix.search.R

class ObserverAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as f2_2<Any?>).value = value
            }

            else -> {
                val fragment = target as GiftFragment
                val context = fragment.requireContext()
                val alertDialog = AppAlertDialog(context)
                val title = fragment.getString(R.string.store_give_gift_error_ignor_list_title)
                alertDialog.setTitleText(title)
                // The body view is inflated without a parent from the dialog's own context, then
                // set as the dialog content.
                val onlyTextBody = LayoutInflater.from(alertDialog.getContext())
                    .inflate(R.layout.fragment_give_gift_dialog, null)
                alertDialog.setBodyContent(onlyTextBody)
                alertDialog.setTitleIcon(R.drawable.pic_attention)
                alertDialog.show()
                return
            }
        }
    }
}
