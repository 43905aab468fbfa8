/*
 * Fills a card list row from one of three states: a loading placeholder, a saved payment card, or
 * an action row with its own title. bind picks a private binder by state type, and each binder
 * writes fields into the view inside an update block. The accessory used to mark a card is fixed
 * for each presenter instance. The card formatter is built once and reused for every row.
 */
package app.ui.form

import android.content.res.Resources
import app.loaders.DrawableLoader
import app.resources.Drawables
import app.resources.PayStrings
import app.ui.form.CardItemPresenter.CardItemState.ActionCardState
import app.ui.form.CardItemPresenter.CardItemState.CardState
import app.ui.form.CardItemPresenter.CardItemState.LoadingCardState
import app.ui.views.CardItemContract
import app.ui.views.CardItemContract.CardItemAccessoryType
import app.ui.views.update
import checkout.PaymentCard
import validation.CardNumberFormatter

class CardItemPresenter(
  private val resources: Resources,
  private val markType: CardItemAccessoryType
) {

  private val cardFormatter = CardNumberFormatter(CardNumberFormatter.Style.CARD_LIST_ITEM)

  sealed interface CardItemState {
    object LoadingCardState : CardItemState
    class CardState(val card: PaymentCard, val marked: Boolean, val onClick: (PaymentCard) -> Unit) : CardItemState
    class ActionCardState(val title: String, val onClick: () -> Unit) : CardItemState
  }

  /**
   * Inserts the formatted network name into the cardTitle string resource.
   */
  private fun formatCardTitle(card: PaymentCard) = resources.getString(PayStrings.cardTitle, cardFormatter.formatNetwork(resources, card.cardNetwork))

  private fun bindLoading(view: CardItemContract) {
    view.update {
      // Only loading and onClick are set here, so title, subtitle, image and accessory keep
      // whatever values the view held before.
      loading = true
      onClick = {}
    }
  }

  private fun bindCard(data: CardState, view: CardItemContract) {
    val card = data.card
    view.update {
      loading = false
      title = formatCardTitle(card)
      subtitle = cardFormatter.formatNumber(resources, card.number)
      // A marked card shows the accessory passed to the constructor; an unmarked card shows none.
      accessoryType = if (data.marked) markType else CardItemAccessoryType.None
      image = cardFormatter.networkIcon(card.cardNetwork, DrawableLoader.from(resources))
      onClick = { data.onClick(card) }
    }
  }

  private fun bindAction(data: ActionCardState, view: CardItemContract) {
    view.update {
      loading = false
      title = data.title
      subtitle = ""
      accessoryType = CardItemAccessoryType.None
      image = Drawables.actionItemIcon
      onClick = data.onClick
    }
  }

  fun bind(data: CardItemState, view: CardItemContract) = when (data) {
    is LoadingCardState -> bindLoading(view)
    is CardState -> bindCard(data, view)
    is ActionCardState -> bindAction(data, view)
  }

}
