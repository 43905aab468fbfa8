/*
 * Shows a header, a list of subscription plans sorted by period length and a footer with hint and
 * rules text, and lets the user pick one plan. setSubscriptions builds the flat list of typed rows
 * that drives the item count, view types and binding, while the header holder is created and
 * filled by the two constructor lambdas. The inner holders read the adapter's shared state
 * (asDays, selectedId, onHintClick), so a rebind reflects its current values. setSelectedId,
 * setProfileData and setRules refresh single rows by passing a view-type payload, and the partial
 * bind updates only that part of the row.
 */
package app.list2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.delegates.formatDaysTotal
import app.delegates.formatDecimal
import app.delegates.formatPeriod
import app.delegates.isNullOrZero
import ru.dalmenix.search2.widgets.RadioWidget
import ru.dalmenix.search.databinding.VipSubscriptionFooterViewHolderBinding
import ru.dalmenix.search.databinding.VipSubscriptionItemViewHolderBinding
import com.google.android.material.card.MaterialCardView
import org.joda.time.DateTime
import resources.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.Subscription
import java.math.RoundingMode

/**
 * headerFactory creates the header holder and headerBinder fills it with ProfileData; the adapter
 * never inspects that holder itself.
 */
class SubscriptionAdapter(
    private val headerFactory: (ViewGroup) -> RecyclerView.ViewHolder,
    private val headerBinder: (RecyclerView.ViewHolder, ProfileData) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view types also serve as notifyItemChanged payloads, so the partial bind knows which
     * part of a row to refresh.
     */
    companion object {
        private const val HEADER = 1
        private const val ITEM = 2
        private const val FOOTER = 3
    }

    /**
     * One adapter row; item is null for the header and footer rows.
     */
    data class ViewTypeItem(
        val type: Int,
        val item: Subscription?,
    )

    /**
     * Compares plans by the real length of their period measured from the current time, so
     * month-based periods are ordered by their actual days; for example, a one-month period
     * measured from the start of a 28-day February sorts before a 30-day period.
     */
    private class PeriodComparator : Comparator<Subscription> {
        override fun compare(a: Subscription, b: Subscription): Int {
            return compareValues(
                a.period.toDurationFrom(DateTime()).millis,
                b.period.toDurationFrom(DateTime()).millis,
            )
        }
    }

    /**
     * Both footer texts forward clicks to onHintClick, which is read at click time, so a callback
     * assigned later still applies.
     */
    inner class HintViewHolder(
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vip_subscription_footer_view_holder, parent, false)
    ) {
        private val binding: VipSubscriptionFooterViewHolderBinding = VipSubscriptionFooterViewHolderBinding.bind(itemView)

        fun bindHint(hint: String?) {
            // A null hint hides the view, and the text is cleared so a recycled holder shows
            // nothing stale.
            binding.hintTextView.isVisible = hint != null
            binding.hintTextView.text = hint ?: ""
            binding.hintTextView.setOnClickListener {
                onHintClick?.invoke()
            }
        }

        fun bindRules(rules: CharSequence?) {
            binding.rulesHint.isVisible = rules != null
            binding.rulesHint.text = rules ?: ""
            binding.rulesHint.setOnClickListener {
                onHintClick?.invoke()
            }
        }
    }

    inner class SubscriptionViewHolder(
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vip_subscription_item_view_holder, parent, false)
    ) {
        private val binding: VipSubscriptionItemViewHolderBinding = VipSubscriptionItemViewHolderBinding.bind(itemView)

        @SuppressLint("SetTextI18n")
        fun bind(item: Subscription) {
            // The trial layout is used only when the plan is a Trial with a non-zero trial period;
            // any other Trial falls through to the regular price display.
            if (item.special == Subscription.Special.Trial && !item.trialPeriod.isNullOrZero) {
                val trialPeriod = item.trialPeriod
                // Gives a non-null trialPeriod for the calls below and throws
                // IllegalArgumentException if it is null.
                require(trialPeriod != null)
                binding.priceTextView.setText(R.string.payment_subscribe_trial)
                binding.durationTextView.text = if (asDays) {
                    trialPeriod.formatDaysTotal(itemView.context)
                } else {
                    trialPeriod.formatPeriod(itemView.context)
                }
                // The price is rounded to two decimals and trailing zeros are dropped: 199.00
                // becomes "199", 199.50 becomes "199.5" and 199.999 becomes "200".
                val amount = item.price
                    .setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros()
                val args = arrayOf(
                    amount.toPlainString(),
                    item.currency,
                    item.period.formatPeriod(itemView.context, false),
                )
                binding.ecoTextView.text = itemView.context.getString(
                    R.string.payment_method_to_next,
                    *args
                )
            } else {
                binding.priceTextView.text = "${item.price.formatDecimal(0)} ${item.currency}"
                val timesPerPeriod = item.timesPerPeriod
                // Without a per-period count, only the period is shown, as a total number of days
                // when asDays is set.
                if (timesPerPeriod == null) {
                    binding.durationTextView.text = if (asDays) {
                        item.period.formatDaysTotal(itemView.context)
                    } else {
                        item.period.formatPeriod(itemView.context)
                    }
                } else {
                    // Otherwise it reads as "N times per period"; timesPerPeriod serves both as
                    // the plural quantity and as the formatted number.
                    binding.durationTextView.text = itemView.context.getString(
                        R.string.payment_at_num_per_date,
                        itemView.context.resources.getQuantityString(
                            R.plurals.payment_times_per, timesPerPeriod, timesPerPeriod
                        ),
                        item.period.formatPeriod(itemView.context, false, true)
                    )
                }
                // The saving and discount texts are shown only when eco is present.
                binding.ecoTextView.isVisible = item.eco != null
                binding.discountTextView.isVisible = item.eco != null
                item.eco?.let { eco ->
                    val args = arrayOf(
                        "${eco.formatDecimal(0)} ${item.currency}",
                    )
                    binding.ecoTextView.text = itemView.context.getString(
                        R.string.payment_save,
                        *args
                    )
                    // The discount text shows the price before the saving; for example, a price of
                    // 300 with an eco of 100 shows "400".
                    binding.discountTextView.text = item.price.add(eco).formatDecimal(0)
                }
            }
            // Each full bind reapplies the selection state, so a recycled holder matches the
            // current selectedId.
            updateSelection(item)
            // The listener selects this plan whatever the checked value is.
            binding.radioWidget.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
                override fun onCheckedChanged(checked: Boolean) {
                    setSelectedId(item.id)
                }
            })
            binding.specialTextView.isVisible = item.special != null
            item.special?.let {
                // Trial and Popular use the accent colour, while Profit and Optimal use the
                // primary colour.
                binding.specialTextView.setBackgroundResource(
                    when (it) {
                        Subscription.Special.Trial -> R.color.subscription_special_accent
                        Subscription.Special.Profit -> R.color.subscription_special_primary
                        Subscription.Special.Popular -> R.color.subscription_special_accent
                        Subscription.Special.Optimal -> R.color.subscription_special_primary
                    }
                )
                binding.specialTextView.setText(
                    when (it) {
                        Subscription.Special.Trial -> R.string.payment_special_taster
                        Subscription.Special.Profit -> R.string.payment_special_profit
                        Subscription.Special.Popular -> R.string.payment_special_popular
                        Subscription.Special.Optimal -> R.string.payment_special_optimal
                    },
                )
            }
            // Tapping anywhere on the card also selects the plan.
            itemView.setOnClickListener {
                setSelectedId(item.id)
            }
        }

        /**
         * The frame, card colour and radio state all come from comparing selectedId with this
         * item's id; ITEM payloads call only this method, not bind.
         */
        fun updateSelection(item: Subscription) {
            binding.strokeView.background = if (selectedId == item.id) {
                AppCompatResources.getDrawable(binding.strokeView.context, R.drawable.subscription_selected_frame)
            } else {
                null
            }
            (itemView as MaterialCardView).setCardBackgroundColor(
                ContextCompat.getColorStateList(
                    (itemView as MaterialCardView).context,
                    if (selectedId == item.id) {
                        R.color.subscription_selected
                    } else {
                        R.color.subscription_default
                    }
                )
            )
            binding.radioWidget.setChecked(selectedId == item.id)
        }
    }

    /**
     * When true, durations are shown as total days; setAsDays rebinds every row so the change is
     * visible.
     */
    private var asDays: Boolean = false

    private var profileData: ProfileData? = null

    private var hint: String? = null
    /**
     * Set through setRules and shown in the footer.
     */
    private var rules: CharSequence? = null

    /**
     * Invoked after every setSelectedId call, even when the same id is selected again.
     */
    var onSelectionChanged: (() -> Unit)? = null

    var onHintClick: (() -> Unit)? = null

    private var items: List<ViewTypeItem> = emptyList()

    /**
     * Changes only through setSelectedId, which notifies the affected rows.
     */
    var selectedId: String = ""
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setAsDays(asDays: Boolean) {
        this.asDays = asDays
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSubscriptions(items: List<Subscription>) {
        // The header always sits at position 0 and the footer comes last, so a subscription's
        // position is its sorted index plus one.
        val subscriptions = items.sortedWith(PeriodComparator())
        this.items = listOf(ViewTypeItem(HEADER, null)) +
                subscriptions.map { ViewTypeItem(ITEM, it) } +
                listOf(ViewTypeItem(FOOTER, null))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    fun setProfileData(profileData: ProfileData) {
        this.profileData = profileData
        // The HEADER payload makes the partial bind rerun only headerBinder.
        val position = items.indexOfFirst { it.type == HEADER }
        notifyItemChanged(position, HEADER)
    }

    fun setRules(rules: CharSequence) {
        this.rules = rules
        val position = items.indexOfFirst { it.type == FOOTER }
        notifyItemChanged(position, FOOTER)
    }

    /**
     * The old row's position must be looked up before selectedId is overwritten. Both rows are
     * then rebound later with the new value, and a row that is not found is skipped.
     */
    fun setSelectedId(id: String) {
        findPosition(selectedId)?.let {
            notifyItemChanged(it, ITEM)
        }
        selectedId = id
        findPosition(id)?.let {
            notifyItemChanged(it, ITEM)
        }
        onSelectionChanged?.invoke()
    }

    /**
     * A header bound before any ProfileData exists is left unfilled until setProfileData refreshes
     * it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            HEADER -> {
                profileData?.let { data ->
                    headerBinder(holder, data)
                }
            }

            ITEM -> {
                // A row without a subscription is left unbound.
                val item = items[position].item ?: return
                (holder as? SubscriptionViewHolder)?.bind(item)
            }

            FOOTER -> {
                (holder as? HintViewHolder)?.bindHint(hint)
                (holder as? HintViewHolder)?.bindRules(rules)
            }
        }
    }

    // Each payload is the view type whose part has to be rebound.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    HEADER -> profileData?.let { data ->
                        headerBinder(holder, data)
                    }
                    ITEM -> {
                        // return@forEach skips only this payload, not the remaining ones.
                        val item = items[position].item ?: return@forEach
                        (holder as? SubscriptionViewHolder)?.updateSelection(item)
                    }
                    FOOTER -> {
                        // Unlike the full bind, a null hint or rules value here leaves the
                        // previous text in place instead of hiding it.
                        hint?.let {
                            (holder as? HintViewHolder)?.bindHint(it)
                        }
                        rules?.let {
                            (holder as? HintViewHolder)?.bindRules(it)
                        }
                    }
                    else -> {
                        // NOP
                    }
                }
            }
        }
    }

    /**
     * An unknown viewType throws IllegalStateException through error.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        HEADER -> {
            headerFactory.invoke(parent)
        }
        ITEM -> {
            SubscriptionViewHolder(parent)
        }
        FOOTER -> {
            HintViewHolder(parent)
        }
        else -> error("invalid viewType")
    }

    /**
     * Returns the adapter position of the first row whose subscription has this id; header and
     * footer rows have no item, so they never match.
     */
    private fun findPosition(id: String): Int? {
        val index = items.indexOfFirst { it.item?.id == id }
        if (index == -1) {
            return null
        }
        return index
    }
}
