/*
 * Binds a whole list of cards to a ListBinder. It runs CardItemPresenter on one in-memory row
 * object per card and hands the filled rows over. It then forwards the selection index and both
 * click callbacks.
 */
package app.ui.form

import app.ui.form.CardItemPresenter.CardItemState
import app.ui.views.CardItemContract
import app.ui.views.CardItemContract.CardItemAccessoryType
import app.ui.views.ListBinder
import checkout.PaymentCard

/**
 * Presenter that can be used for binding the list of cards to the UIContract that displays list of cards
 */
class CardListPresenter(private val cardItemPresenter: CardItemPresenter) {

  class CardListModel(val cards: List<PaymentCard>,
                      val selected: Int,
                      val onCardClick: (Int) -> Unit,
                      val onNewCardClick: () -> Unit)

  /**
   * Plain holder: the item presenter writes into these fields, and the list binder receives the
   * filled objects.
   */
  private class CardListItemView : CardItemContract {
    override var loading: Boolean = false

    override var accessoryType: CardItemAccessoryType = CardItemAccessoryType.None
    override var title: String = ""
    override var subtitle: String = ""
    override var image: Int? = null

    override var onClick: () -> Unit = {}

    override fun commit() {
    }
  }

  fun bind(data: CardListModel, view: ListBinder) {
    val selected = data.selected
    view.setItems(data.cards.mapIndexed { index, card ->
      CardListItemView().also { view ->
        cardItemPresenter.bind(CardItemState.CardState(card, selected == index, { data.onCardClick(index) }), view)
      }
    })
    view.setSelected(data.selected)
    view.setOnCardClick(data.onCardClick)
    view.setOnNewCardClick(data.onNewCardClick)
  }

}
