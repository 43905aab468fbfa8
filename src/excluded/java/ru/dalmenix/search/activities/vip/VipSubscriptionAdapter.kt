/*
 * Shows a list of subscription plans between one header row and one footer row. setItems flattens
 * the plans into ViewTypeItem rows (header, sorted plans, footer), and the header and footer take
 * their content from profileData and hint, which are set on their own. The inner ItemViewHolder
 * reads selectedId to style its card and calls setSelected when tapped. setSelected refreshes the
 * old and new rows with a payload and then fires onSelectedPlan. Payload binds redraw one part of
 * a row without a full rebind.
 */
package ru.dalmenix.search.activities.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import java.math.BigDecimal
import java.math.RoundingMode
import org.joda.time.DateTime
import org.joda.time.Period
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.VipSubscriptionFooterViewHolderBinding
import ru.dalmenix.search.databinding.VipSubscriptionHeaderViewHolderBinding
import ru.dalmenix.search.databinding.VipSubscriptionItemViewHolderBinding
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.isNullOrZero
import ru.dalmenix.search2.toReadableDateString

class VipSubscriptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onRulesClicked: (() -> Unit)? = null

    var onSelectedPlan: (() -> Unit)? = null

    private var profileData: ProfileData? = null

    /**
     * Only the header row is refreshed, with a payload, so the plan rows keep their views. After
     * setItems the header sits at index 0.
     */
    fun setProfileData(profileData: ProfileData) {
        this.profileData = profileData
        notifyItemChanged(items.indexOfFirst { it.type == VIEW_TYPE_HEADER }, UPDATE_HEADER_PAYLOAD)
    }

    private var hint: String? = null

    /**
     * Refreshes just the footer row through its payload. A hint set here can only be non-null, so
     * the footer shows it.
     */
    fun setHint(hint: String) {
        this.hint = hint
        notifyItemChanged(items.indexOfFirst { it.type == VIEW_TYPE_FOOTER }, UPDATE_FOOTER_PAYLOAD)
    }

    private var items: List<ViewTypeItem> = emptyList()

    /**
     * Every call adds exactly one header and one footer around the plans. An empty list still
     * gives two rows.
     */
    fun setItems(items: List<Item>) {
        // Special plans first (in enum order), then longer periods before shorter ones
        this.items = listOf(ViewTypeItem(VIEW_TYPE_HEADER, null))
            .plus(items
                .sortedWith(
                    compareBy<Item> { it.special?.ordinal ?: Int.MAX_VALUE }
                        .thenByDescending {
                            // Months and years have no fixed length, so each Period is turned into
                            // a duration measured from the current time before comparing. Example:
                            // a Trial 1-month plan, a Profit 3-month plan, and plain 12-month and
                            // 1-month plans end up in the order Trial 1m, Profit 3m, 12m, 1m.
                            it.period
                                .toDurationFrom(DateTime())
                                .millis
                        }
                )
                .map { ViewTypeItem(VIEW_TYPE_ITEM, item = it) })
            .plus(listOf(ViewTypeItem(VIEW_TYPE_FOOTER, null)))

        // The whole row list is replaced, so a full refresh is needed. Header and footer then
        // rebind from the current profileData and hint.
        notifyDataSetChanged()
    }

    /**
     * Writable only through setSelected, so that every change also redraws the affected rows.
     */
    var selectedId: String = ""
        private set

    fun setSelected(id: String) {
        // The old row's position must be looked up before selectedId is overwritten. Its payload
        // bind runs later and reads the new id, so that row draws as unselected. Passing the
        // already selected id notifies the same row twice and still fires onSelectedPlan.
        getItemById(selectedId)?.let { notifyItemChanged(it, UPDATE_SELECTED_PAYLOAD) }
        selectedId = id
        getItemById(id)?.let { notifyItemChanged(it, UPDATE_SELECTED_PAYLOAD) }

        onSelectedPlan?.invoke()
    }

    /**
     * Returns the adapter position of the plan row with this id, or null if there is none. Header
     * and footer rows carry a null item, so they never match.
     */
    private fun getItemById(id: String) = items
        .indexOfFirst {
            it.item?.id == id
        }
        .takeIf {
            it != -1
        }

    /**
     * Each view type maps to its own holder. Any other value is a programming error and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
            VIEW_TYPE_ITEM -> ItemViewHolder(parent)
            VIEW_TYPE_FOOTER -> FooterViewHolder(parent)
            else -> throw IllegalStateException("invalid viewType")
        }

    /**
     * Full bind. If profileData is still null, the header is left as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                val profileData = profileData
                if (profileData != null && holder is HeaderViewHolder) {
                    holder.setProfileData(profileData)
                }
            }
            VIEW_TYPE_ITEM -> {
                val item = items[position].item
                if (item != null && holder is ItemViewHolder) {
                    holder.setItem(item)
                }
            }
            VIEW_TYPE_FOOTER -> {
                if (holder is FooterViewHolder) {
                    holder.setHint(hint)
                }
            }
        }

    }

    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * With no payloads, super forwards to the two-argument onBindViewHolder for a full bind.
     * Payloads can be merged, so each one is handled in turn. A missing value or a holder of
     * another type skips just that payload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        for (payload in payloads) {
            when (payload) {
                UPDATE_HEADER_PAYLOAD -> {
                    val profileData = profileData ?: continue
                    val holder = holder as? HeaderViewHolder ?: continue
                    holder.setProfileData(profileData)
                }
                UPDATE_SELECTED_PAYLOAD -> {
                    val item = items[position].item ?: continue
                    val holder = holder as? ItemViewHolder ?: continue
                    holder.updateSelected(item)
                }
                UPDATE_FOOTER_PAYLOAD -> {
                    val hint = hint ?: continue
                    val holder = holder as? FooterViewHolder ?: continue
                    holder.setHint(hint)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * One purchasable plan. trialPeriod and ecoPercent are optional extras shown only in certain
     * layouts.
     */
    data class Item(
        val id: String,
        val period: Period,
        val price: BigDecimal,
        val currency: String,
        val trialPeriod: Period?,
        val ecoPercent: Int?,
        val special: Special?
    ) {
        /**
         * Declaration order drives sorting: Trial sorts before Profit, and both sort before plans
         * with no special.
         */
        enum class Special { Trial, Profit }
    }

    /**
     * item is null for the header and footer rows and set for plan rows.
     */
    data class ViewTypeItem(
        val type: Int,
        val item: Item?
    )

    /**
     * Inner class so it can read selectedId and call setSelected on the adapter.
     */
    inner class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.vip_subscription_item_view_holder,
            parent,
            false
        )
    ) {

        private val binding = VipSubscriptionItemViewHolderBinding.bind(itemView)

        fun setItem(item: Item) {
            // The free-trial layout is used only when the plan is Trial and its trial period is
            // non-zero. Otherwise the plan shows as a paid one.
            if (item.special == Item.Special.Trial && !item.trialPeriod.isNullOrZero()) {
                // Lets trialPeriod be treated as non-null in the block below.
                require(item.trialPeriod != null)

                with(binding) {
                    priceTextView.setText(R.string.vip_status_purchase_free)
                    durationTextView.text = item.trialPeriod
                        .toReadableDateString(itemView.context)

                    // Price is rounded to cents and trailing zeros are dropped. Example: 149.955
                    // becomes 149.96, and 99.90 becomes 99.9.
                    val price = item.price
                        .setScale(2, RoundingMode.HALF_UP)
                        .stripTrailingZeros()
                    ecoTextView.text = itemView.context
                        .getString(
                            R.string.vip_status_purchase_after_free,
                            price.toString(),
                            item.currency,
                            item.period.toReadableDateString(itemView.context, omitPlural = false)
                        )
                }
            } else {
                // Same rounding as the trial text, followed by the currency.
                binding.priceTextView.text = "${item.price
                    .setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros()} ${item.currency}"

                binding.durationTextView.text = item.period.toReadableDateString(itemView.context)

                // The eco line appears only when a percentage exists, and its text is set only in
                // that case.
                with(binding.ecoTextView) {
                    visibility = if (item.ecoPercent != null) View.VISIBLE else View.GONE
                    item.ecoPercent?.let {
                        binding.ecoTextView.text = itemView.context
                            .getString(R.string.vip_status_purchase_eco, it.toString())
                    }
                }
            }

            // Applies the current selection styling, because a recycled holder may still show
            // another plan's state.
            updateSelected(item)

            // Both the radio widget and a tap on the whole card select this plan.
            binding.radioWidget.setOnCheckedListener {
                setSelected(item.id)
            }

            binding.specialTextView.visibility = if (item.special != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The badge's background and text both depend on which special applies.
            item.special?.let { special ->
                binding.specialTextView.setBackgroundResource(
                    when (special) {
                        Item.Special.Trial -> R.color.tabor_base_primary_colored_stroke_color
                        Item.Special.Profit -> R.color.tabor_base_colored_stroke_color
                    }
                )
                binding.specialTextView.setText(
                    when (special) {
                        Item.Special.Trial -> R.string.vip_status_purchase_special_new_users
                        Item.Special.Profit -> R.string.vip_status_purchase_special_profit
                    }
                )
            }

            itemView.setOnClickListener {
                setSelected(item.id)
            }
        }

        /**
         * Called on full binds and for the selected payload. It reads selectedId at bind time. The
         * cast requires the layout's root view to be a MaterialCardView.
         */
        fun updateSelected(item: Item) {
            val card = itemView as MaterialCardView
            card.setStrokeColor(
                ContextCompat.getColorStateList(
                    card.context, if (selectedId == item.id) {
                        R.color.tabor_base_colored_stroke_color
                    } else {
                        R.color.tabor_base_card_background
                    }
                )
            )

            card.setCardBackgroundColor(
                ContextCompat.getColorStateList(
                    card.context, if (selectedId == item.id) {
                        R.color.tabor_base_light_colored_window_background
                    } else {
                        R.color.tabor_base_card_background
                    }
                )
            )

            binding.radioWidget.setChecked(selectedId == item.id)
        }
    }

    inner class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.vip_subscription_header_view_holder,
            parent,
            false
        )
    ) {

        private val binding = VipSubscriptionHeaderViewHolderBinding.bind(itemView)

        /**
         * Passes the profile straight to the header's profile view.
         */
        fun setProfileData(profileData: ProfileData) {
            binding.userProfileView.setProfileData(profileData)
        }
    }

    inner class FooterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.vip_subscription_footer_view_holder,
            parent,
            false
        )
    ) {

        private val binding = VipSubscriptionFooterViewHolderBinding.bind(itemView)

        /**
         * A null hint hides the text and clears it, so recycled views show no stale hint.
         */
        fun setHint(hint: String?) {
            binding.hintTextView.visibility = if (hint != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.hintTextView.text = hint ?: ""

            // The listener reads onRulesClicked at click time, so a callback assigned later still
            // takes effect.
            binding.googlePayHint.setOnClickListener {
                onRulesClicked?.invoke()
            }
        }
    }

    /**
     * View types and payload codes share numbers but are separate namespaces. Payloads are matched
     * by value in the payload when.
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
