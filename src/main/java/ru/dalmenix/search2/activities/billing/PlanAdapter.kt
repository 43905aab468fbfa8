package ru.dalmenix.search2.activities.billing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.toMoney

class PlanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced whole by setPlans; it starts empty, so getItemCount returns 0 until plans arrive.
     */
    private var list: List<PlanData> = listOf()
    /**
     * Read when a row is clicked, not when it is bound, so a listener assigned later still gets
     * clicks; while null, clicks do nothing.
     */
    var onSelectedListener: ((PlanData) -> Unit)? = null

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder.itemView) {
            // Views are looked up on every bind because Holder keeps no view references.
            val coinsTextView = holder.itemView.findViewById<TextView>(R.id.coinsTextView)
            val bonusTextView = holder.itemView.findViewById<TextView>(R.id.bonusTextView)
            val priceTextView = holder.itemView.findViewById<TextView>(R.id.priceTextView)

            val item = list[position]
            coinsTextView.text = item.coins.toString()
            bonusTextView.text =
                context.getString(R.string.billing_refill_card_bonus, item.bonus)
            priceTextView.text =
                context.getString(
                    R.string.billing_refill_card_price,
                    item.price.toMoney(),
                    item.currency.uppercase()
                )
            // A plan with bonus 0 hides its bonus line; any other value, even a negative one,
            // shows it.
            bonusTextView.visibility =
                if (item.bonus == 0) View.GONE
                else View.VISIBLE

            // Each bind replaces the row's earlier click listener, so a recycled row reports only
            // the plan now bound to it.
            holder.itemView.setOnClickListener {
                onSelectedListener?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_billing_refill_card_plans_item, parent, false)
        )
    }

    fun setPlans(list: List<PlanData>) {
        this.list = list
        // Redraws every row because no diff is computed; the caller's list reference is stored as
        // is.
        notifyDataSetChanged()
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
