/*
 * Shows refill plans in a RecyclerView. setPlans replaces the list and redraws every row,
 * onCreateViewHolder inflates one plan_item row per holder, and onBindViewHolder fills the coins,
 * bonus and price text for the plan at that position. A row click passes its plan to the listener
 * set through setClickListener.
 */
package refill

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.delegates.formatDouble
import resources.R
import ru.dalmenix.search2.data.PlanData

@StabilityInferred(parameters = 0)
class RefillPlanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means clicks do nothing. The listener is read at click time, so replacing it also
     * affects rows already bound.
     */
    private var clickListener: ((PlanData) -> Unit)? = null
    private var plans = listOf<PlanData>()

    fun setClickListener(listener: ((PlanData) -> Unit)?) {
        this.clickListener = listener
    }

    fun setPlans(list: List<PlanData>) {
        this.plans = list
        // The whole list is swapped, so every row is rebound rather than changed one by one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return plans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder keeps no view references, so each bind looks up the three TextViews again.
        val coinsText = holder.itemView.findViewById<TextView>(R.id.coins)
        val bonusText = holder.itemView.findViewById<TextView>(R.id.bonus)
        val priceText = holder.itemView.findViewById<TextView>(R.id.price)
        val plan = plans[position]
        coinsText.text = plan.coins.toString()
        bonusText.text =
            bonusText.context.getString(R.string.refill_bonus, plan.bonus)
        priceText.text =
            bonusText.context.getString(
                R.string.refill_price,
                plan.price.formatDouble(),
                plan.currency.uppercase()
            )
        // A zero bonus hides the bonus line and GONE frees its space; any other value, including a
        // negative one, shows it.
        bonusText.visibility = if (plan.bonus == 0) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { v: View -> clickListener?.invoke(plan) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.plan_item, parent, false)
        return PlanViewHolder(itemView)
    }

    @StabilityInferred(parameters = 0)
    class PlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
