/*
 * Shows subscription plans as a list framed by one header row and one footer row, and tracks which
 * plan is selected. Callers feed it state through setItems, setProfileData, setHint, setRules and
 * setAsDays; each setter stores its value, then rebinds either the whole list or one row with a
 * payload, so the partial bind path refreshes only the changed views. Tapping a plan card or its
 * radio widget calls setSelected, which rebinds the previously and newly selected rows and then
 * fires onSelectedPlan. Creating and binding the header is delegated to the two functions passed
 * to the constructor.
 */
package ru.dalmenix.search2.activities.common

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import java.math.RoundingMode
import org.joda.time.DateTime
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.VipSubscriptionFooterViewHolderBinding
import ru.dalmenix.search.databinding.VipSubscriptionItemViewHolderBinding
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.isNullOrZero
import ru.dalmenix.search2.toPriceString
import ru.dalmenix.search2.toReadableDateString
import ru.dalmenix.search2.toReadableDateStringAsDays

@SuppressLint("NotifyDataSetChanged")
class SubscriptionAdapter(private val headerFactory: (ViewGroup) -> RecyclerView.ViewHolder, private val headerBinder: (RecyclerView.ViewHolder, ProfileData) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setSelected changes this; rows compare it with their plan id to draw the selected
     * state.
     */
    var selectedId: String = ""
        private set
    /**
     * After setItems this holds the header at index 0, the plans in sorted order, then the footer
     * as the last row.
     */
    private var items = listOf<ViewTypeItem>()

    private var rules: CharSequence? = null
    private var hint: String? = null

    var onRulesClicked: (() -> Unit)? = null
    var onSelectedPlan: (() -> Unit)? = null

    private var profileData: ProfileData? = null
    private var asDays = false

    /**
     * Header and footer rows carry no plan, so they never match; returns null when no plan has
     * this id.
     */
    private fun getItemById(id: String): Int? {
        val position = this.items.indexOfFirst { it.item?.id == id }
        return if (position != -1) {
            position
        } else {
            null
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * Full bind. The header stays unbound until profileData is set, and each branch checks the
     * holder type before binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> profileData?.let { headerBinder(holder, it) }
            VIEW_TYPE_ITEM -> items[position].item?.let {
                if (holder is ItemViewHolder) holder.setItem(it)
            }
            VIEW_TYPE_FOOTER -> if (holder is FooterViewHolder) {
                holder.setHint(hint)
                holder.setRules(rules)
            }
        }
    }

    /**
     * Header holders come from the constructor's factory; any other unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_HEADER -> headerFactory(parent)
        VIEW_TYPE_ITEM -> ItemViewHolder(parent)
        VIEW_TYPE_FOOTER -> FooterViewHolder(parent)
        else -> error("invalid viewType")
    }

    /**
     * asDays changes the duration text of every plan row, so the whole list is rebound.
     */
    fun setAsDays(asDays: Boolean) {
        this.asDays = asDays
        notifyDataSetChanged()
    }

    /**
     * Stores the hint and rebinds only the footer row through the payload path.
     */
    fun setHint(hint: String) {
        this.hint = hint
        val position = this.items.indexOfFirst { it.type == VIEW_TYPE_FOOTER }
        notifyItemChanged(position, UPDATE_FOOTER_PAYLOAD)
    }

    /**
     * Plans are sorted by the real length of their period, counted from now. For example, a year,
     * a month and a week become week, month, year at positions 1, 2 and 3, with the footer at 4.
     */
    fun setItems(items: List<Subscription>) {
        this.items = listOf(ViewTypeItem(VIEW_TYPE_HEADER, null)) +
                items.sortedBy { it.period.toDurationFrom(DateTime()).millis } .map { ViewTypeItem(VIEW_TYPE_ITEM, it) } +
                listOf(ViewTypeItem(VIEW_TYPE_FOOTER, null))
        notifyDataSetChanged()
    }

    fun setProfileData(profileData: ProfileData) {
        this.profileData = profileData
        notifyItemChanged(this.items.indexOfFirst { it.type == VIEW_TYPE_HEADER }, UPDATE_HEADER_PAYLOAD)
    }

    fun setRules(rules: CharSequence) {
        this.rules = rules
        val position = this.items.indexOfFirst {it.type == VIEW_TYPE_FOOTER}
        notifyItemChanged(position, UPDATE_FOOTER_PAYLOAD)

    }

    /**
     * The old row is notified before selectedId changes. The rebind runs later, so it reads the
     * new id and draws that row as unselected. The callback fires even if the id is unchanged or
     * matches no row.
     */
    fun setSelected(id: String) {
        val oldPosition = getItemById(selectedId)
        if (oldPosition != null) notifyItemChanged(oldPosition, UPDATE_SELECTED_PAYLOAD)
        selectedId = id
        val newPosition = getItemById(id)
        if (newPosition != null) notifyItemChanged(newPosition, UPDATE_SELECTED_PAYLOAD)
        onSelectedPlan?.invoke()
    }

    /**
     * An empty payload list falls back to the full bind. Each payload refreshes only its part of
     * the row. The footer payload applies only non-null values, so unlike the full bind it never
     * hides a text view.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else
            for (payload in payloads) {
                when (payload) {
                    UPDATE_HEADER_PAYLOAD -> profileData?.let { headerBinder(holder, it)}
                    UPDATE_SELECTED_PAYLOAD -> items[position].item?.let {
                        if (holder is ItemViewHolder) holder.updateSelected(it)
                    }
                    UPDATE_FOOTER_PAYLOAD -> {
                        hint?.let { if (holder is FooterViewHolder) holder.setHint(it) }
                        rules?.let { if (holder is FooterViewHolder) holder.setRules(it) }
                    }
                }
            }
    }

    inner class FooterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vip_subscription_footer_view_holder, parent, false)) {
        private val binding = VipSubscriptionFooterViewHolderBinding.bind(itemView)

        /**
         * A null hint hides the view. A tap on either footer text calls onRulesClicked.
         */
        fun setHint(hint: String?) {
            binding.hintTextView.setVisibility(if(hint == null) View.GONE else View.VISIBLE)
            binding.hintTextView.text = hint ?: ""
            binding.hintTextView.setOnClickListener{if (onRulesClicked != null) onRulesClicked?.invoke()}
        }

        fun setRules(rules: CharSequence?) {
            binding.rulesHint.visibility = if(rules == null) View.GONE else View.VISIBLE
            binding.rulesHint.text = rules ?: ""
            binding.rulesHint.setOnClickListener{ if (onRulesClicked != null) onRulesClicked?.invoke()}
        }
    }

    @SuppressLint("SetTextI18n")
    inner class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vip_subscription_item_view_holder, parent, false)) {
        private val binding = VipSubscriptionItemViewHolderBinding.bind(itemView)

        /**
         * Trial plans with a non-zero trial period show the free label, the trial duration and the
         * regular price that applies afterwards. All other plans show price, duration and optional
         * savings.
         */
        fun setItem(item: Subscription) {
            if(item.special == Subscription.Special.Trial && !item.trialPeriod.isNullOrZero()) {
                val trialPeriod = item.trialPeriod
                // Throws if the trial period is null; this also gives the compiler a non-null
                // value for the calls below.
                require(trialPeriod != null)
                binding.priceTextView.setText(R.string.vip_status_purchase_free)
                binding.durationTextView.text = if (asDays) trialPeriod.toReadableDateStringAsDays(itemView.context) else trialPeriod.toReadableDateString(itemView.context)

                // Rounds to cents and then drops trailing zeros. For example, 199.999 becomes
                // 200.00, then 2E+2, which toPlainString prints as "200".
                val price = item.price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
                binding.ecoTextView.text = itemView.context.getString(R.string.vip_status_purchase_after_free, price.toPlainString(), item.currency, item.period.toReadableDateString(itemView.context, false))
            } else {
                binding.priceTextView.text = "${item.price.toPriceString(0)} ${item.currency}"
                // When a count is present, the duration reads as that many times per period, using
                // a plural resource; otherwise it shows the period, in days if asDays is set.
                val timesPerPeriod = item.timesPerPeriod
                if (timesPerPeriod == null) {
                    binding.durationTextView.text = if (asDays) item.period.toReadableDateStringAsDays(itemView.context) else item.period.toReadableDateString(itemView.context)
                } else {
                    val times = itemView.context.resources.getQuantityString(R.plurals.clouds_subscribe_adapter_times_per_period, timesPerPeriod, timesPerPeriod)
                    binding.durationTextView.text = itemView.context.getString(R.string.clouds_subscribe_adapter_duration_in_times, times, item.period.toReadableDateString(itemView.context, false, true))
                }

                // Both savings views depend only on eco. The discount text is price plus eco: a
                // price of 300 with an eco of 100 shows 400.
                binding.ecoTextView.visibility = if (item.eco == null) View.GONE else View.VISIBLE
                binding.discountTextView.visibility = if (item.eco == null) View.GONE else View.VISIBLE
                item.eco?.let {
                    val eco = "${it.toPriceString(0)} ${item.currency}"
                    binding.ecoTextView.text = itemView.context.getString(R.string.vip_status_purchase_eco, eco)
                    binding.discountTextView.text = item.price.add(it).toPriceString(0)
                }
            }
            // Reapplied on every full bind, so a recycled view never keeps another plan's selected
            // look.
            updateSelected(item)
            // Both the radio widget and the whole card route to setSelected with this plan's id.
            binding.radioWidget.setOnCheckedListener { setSelected(item.id) }
            binding.specialTextView.visibility = if (item.special == null) View.GONE else View.VISIBLE
            item.special?.let {
                binding.specialTextView.setBackgroundResource(when (it) {
                    Subscription.Special.Trial -> R.color.tabor_base_primary_colored_stroke_color
                    Subscription.Special.Profit -> R.color.tabor_base_colored_stroke_color
                    Subscription.Special.Popular -> R.color.tabor_base_primary_colored_stroke_color
                    Subscription.Special.Optimal -> R.color.tabor_base_colored_stroke_color
                })
                binding.specialTextView.setText(when (it) {
                    Subscription.Special.Trial -> R.string.vip_status_purchase_special_new_users
                    Subscription.Special.Profit -> R.string.vip_status_purchase_special_profit
                    Subscription.Special.Popular -> R.string.vip_status_purchase_special_popular
                    Subscription.Special.Optimal -> R.string.vip_status_purchase_special_optimal
                })
            }
            itemView.setOnClickListener { setSelected(item.id) }
        }

        /**
         * The stroke drawable, card colour and radio state all come from one id comparison. The
         * cast requires the item layout's root view to be a MaterialCardView.
         */
        fun updateSelected(item: Subscription){
            with(binding.strokeView){
                background = if (selectedId == item.id) AppCompatResources.getDrawable(context, R.drawable.vip_subscription_item_stroke) else null
            }
            with(itemView as MaterialCardView) {
                setCardBackgroundColor(ContextCompat.getColorStateList(context, if (selectedId == item.id) R.color.card_subs_bg_selected else R.color.card_subs_bg))
            }
            binding.radioWidget.isChecked = selectedId == item.id
        }
    }

    /**
     * One list row: its view type, plus the plan for item rows or null for the header and footer.
     */
    data class ViewTypeItem(val type: Int, val item: Subscription?)

    /**
     * The payload values are compared with the constants in onBindViewHolder's when; boxed Int
     * equality makes those matches work.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ITEM = 2
        private const val VIEW_TYPE_FOOTER = 3
        private const val UPDATE_HEADER_PAYLOAD = 1
        private const val UPDATE_SELECTED_PAYLOAD = 2
        private const val UPDATE_FOOTER_PAYLOAD = 3
    }
}
