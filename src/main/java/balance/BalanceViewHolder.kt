/*
 * Shows the store balance as plain digits in one row and passes taps on its button to a
 * BalanceCallback. The callback is wired once when the holder is built, while bindBalance may run
 * again each time the row is reused.
 */
package balance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes
import resources.ResourceIds

class BalanceViewHolder(
    parent: ViewGroup, callback: BalanceCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes.storeBalanceItem, parent, false)
) {
    private val balanceText = itemView.findViewById<TextView>(ResourceIds.balanceText)
    private val clickableView = itemView.findViewById<View>(ResourceIds.balanceButton)
    init {
        clickableView.setOnClickListener { onItemClick(callback, it) }
    }
    private fun onItemClick(callback: BalanceCallback, view: View) {
        callback.onClick()
    }
    fun bindBalance(data: BalanceData) {
        // Int.toString gives the bare number, with no grouping or currency: a balance of 1500
        // shows as "1500".
        balanceText.text = data.balance.toString()
    }
    class BalanceData(val balance: Int)
    interface BalanceCallback {
        fun onClick()
    }
}
