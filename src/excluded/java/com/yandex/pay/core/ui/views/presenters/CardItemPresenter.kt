/*
 * Fills an ICardItemView from one of three item models: a loading placeholder, a saved card, or
 * the add-new-card row. bind dispatches on the model type, and each branch assigns the view's
 * properties and ends with commit. Card rows get their title, subtitle and image from a
 * CardDetailsFormatter set up for list items, with the image chosen for the current night-mode
 * setting.
 */
package com.yandex.pay.core.ui.views.presenters

import android.content.res.Resources
import com.yandex.pay.core.DrawableRes
import com.yandex.pay.core.StringRes
import com.yandex.pay.core.extensions.isNightMode
import com.yandex.pay.core.ui.views.interfaces.ICardItemView
import com.yandex.pay.core.utils.CardDetailsFormatter
import model.Card

internal class CardItemPresenter(
    private val resources: Resources,
    private val markType: ICardItemView.AccessoryType
) {

    private val cardDetailsFormatter = CardDetailsFormatter(CardDetailsFormatter.Context.CARD_LIST_ITEM)

    fun bind(data: ItemModel, view: ICardItemView) = when (data) {
        is ItemModel.Loading -> bindLoading(view)
        is ItemModel.CardItem -> bindCardItem(data, view)
        is ItemModel.NewCard -> bindNewCard(data, view)
    }

    private fun bindLoading(view: ICardItemView) = with(view) {
        // Only loading and onClick are set here; title, subtitle and image keep whatever the view
        // held before.
        loading = true
        onClick = {}
        commit()
    }

    private fun bindCardItem(data: ItemModel.CardItem, view: ICardItemView) = with(view) {
        val card = data.card
        loading = false
        title = buildCardTitle(card)
        subtitle = cardDetailsFormatter.subtitle(resources, card.cardNumber)
        // Marked cards show the accessory given at construction; unmarked cards show None.
        accessoryType = if (data.marked) markType else ICardItemView.AccessoryType.None
        image = cardDetailsFormatter.image(card.cardNetwork, resources.isNightMode)
        // The closure captures this card, so the shared handler learns which card was tapped.
        onClick = { data.onClick(card) }
        commit()
    }

    private fun bindNewCard(data: ItemModel.NewCard, view: ICardItemView) = with(view) {
        loading = false
        title = data.title
        subtitle = ""
        accessoryType = ICardItemView.AccessoryType.None
        image = DrawableRes.newCard
        onClick = data.onClick
        commit()
    }

    private fun buildCardTitle(card: Card): String =
        resources.getString(StringRes.cardTitle, cardDetailsFormatter.networkName(resources, card.cardNetwork))

    sealed interface ItemModel {

        class CardItem(val card: Card, val marked: Boolean, val onClick: (Card) -> Unit) : ItemModel

        class NewCard(val title: String, val onClick: () -> Unit) : ItemModel

        object Loading : ItemModel
    }
}
