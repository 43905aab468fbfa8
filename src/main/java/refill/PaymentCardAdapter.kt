/*
 * Lists payment cards, each with a radio button, and keeps one selected card by its id rather than
 * by its position. setCards replaces the list, and selectCard refreshes only the rows of the old
 * and the new selection. bind reads selectedCardId, so every rebind shows the current choice.
 * Clicking a row or checking its radio both select that card, while the details button forwards
 * the card to the onCardClick callback.
 */
package refill

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds2
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.enums.PaymentCardType
import ru.dalmenix.search2.widgets.RadioWidget

class PaymentCardAdapter : RecyclerView.Adapter<PaymentCardAdapter.PaymentCardViewHolder>() {

    private var onCardClick: ((paymentCardData: PaymentCardData) -> Unit)? = null

    private var cards: List<PaymentCardData> = emptyList()

    /**
     * Starts at 0, so no row is checked unless a card has id 0. Because selection is kept by id,
     * it survives setCards whenever the new list holds the same id.
     */
    private var selectedCardId: Long = 0

    override fun getItemCount(): Int {
        return cards.size
    }

    fun setCards(newCards: List<PaymentCardData>) {
        this.cards = newCards

        // The whole list is redrawn because no diff is computed between the old and the new cards.
        notifyDataSetChanged()
    }

    fun getOnCardClick(): ((paymentCardData: PaymentCardData) -> Unit)? {
        return onCardClick
    }

    fun setOnCardClick(onCardClick: ((paymentCardData: PaymentCardData) -> Unit)?) {
        this.onCardClick = onCardClick
    }

    fun selectCard(cardId: Long) {
        // Looked up before selectedCardId changes. For example, if id 5 sits at index 2 and id 9
        // at index 0, selecting 9 notifies rows 2 and 0; an id missing from the list gives -1 and
        // is skipped.
        val oldIndex = cards.indexOfFirst { it.id == selectedCardId }

        selectedCardId = cardId

        val newIndex = cards.indexOfFirst { it.id == selectedCardId }

        if (oldIndex != -1) {
            notifyItemChanged(oldIndex)
        }

        if (newIndex != -1) {
            notifyItemChanged(newIndex)
        }
    }

    fun findSelectedCard(): PaymentCardData? {
        // Returns null when no card in the list has the selected id.
        return cards.find { it.id == selectedCardId }
    }

    fun containsCard(cardId: Long): Boolean {
        return cards.any { it.id == cardId }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCardViewHolder {
        return PaymentCardViewHolder(parent)
    }

    override fun onBindViewHolder(holder: PaymentCardViewHolder, position: Int) {
        holder.bind(cards[position])
    }


    private fun selectCardOnClick(paymentCardData: PaymentCardData, view: View?) {
        selectCard(paymentCardData.id)
    }

    private fun openCardDetails(paymentCardData: PaymentCardData, view: View?) {
        onCardClick?.invoke(paymentCardData)
    }

    inner class PaymentCardViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes2.item_payment_card, parent, false)
    ) {

        private val radioButton: RadioWidget = itemView.findViewById(ResourceIds2.radio)

        private val typeIcon: ImageView = itemView.findViewById(ResourceIds2.card_type_icon)

        private val numberText: TextView = itemView.findViewById(ResourceIds2.card_number)

        private val detailsButton: ImageView = itemView.findViewById(ResourceIds2.card_details_button)

        fun bind(paymentCardData: PaymentCardData) {
            // Listeners are set on every bind because a recycled holder may show a different card.
            itemView.setOnClickListener { view ->
                this@PaymentCardAdapter.selectCardOnClick(
                    paymentCardData,
                    view
                )
            }

            radioButton.setChecked(paymentCardData.id == selectedCardId)

            typeIcon.setImageResource(
                when (paymentCardData.type) {
                    PaymentCardType.Visa -> ResourceIds.ic_card_visa
                    PaymentCardType.MasterCard -> ResourceIds.ic_card_mastercard
                    PaymentCardType.Maestro -> ResourceIds.ic_card_maestro
                    PaymentCardType.Mir -> ResourceIds.ic_card_mir
                    else -> ResourceIds.ic_card_default
                }
            )

            val firstSix = paymentCardData.firstSix

            // firstSix needs at least four characters, or substring throws; "411111" with lastFour
            // "1234" shows "4111 11** **** 1234".
            val firstHalf = firstSix.substring(0, 4)
            val secondHalf = firstSix.substring(4)

            numberText.text = "$firstHalf $secondHalf** **** ${paymentCardData.lastFour}"

            // Only a check acts; an uncheck is ignored, and the old row is cleared when selectCard
            // notifies it and it rebinds.
            radioButton.setOnCheckedListener(CardCheckedListener(this@PaymentCardAdapter, paymentCardData))
            detailsButton.setOnClickListener { view ->
                this@PaymentCardAdapter.openCardDetails(
                    paymentCardData,
                    view
                )
            }
        }

        private inner class CardCheckedListener(
            private val adapter: PaymentCardAdapter,
            private val data: PaymentCardData,
        ) : RadioWidget.OnCheckedListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                if (isChecked) {
                    adapter.selectCard(data.id)
                }
            }
        }
    }
}
