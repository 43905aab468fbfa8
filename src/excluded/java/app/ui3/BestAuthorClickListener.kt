/*
 * Reports a tap on a best-author card as the id of the author the holder shows at that moment.
 */
package app.ui3

import android.view.View
import app.ui3.DradeZaAdapter.DradeZaCallback

class BestAuthorClickListener(private val callback: DradeZaCallback, private val holder: BestAuthorViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.onAuthorClick(holder.data.author.id)
    }
}
