/*
 * Connects a RecyclerView to the CardsListView2 contract by installing a vertical linear layout
 * and a CardsAdapter that receives this object; each later property change asks that adapter to
 * redraw rows.
 */
package com.yandex.pay.core.ui.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.pay.core.ui.fragments.CardsAdapter
import com.yandex.pay.core.ui.views.interfaces.ICardItemView
import updating.CardsListView2

internal class CardsListView(private val view: RecyclerView) : CardsListView2 {

    override var selectedIndex: Int = 0
        set(value) {
            val oldValue = field
            field = value
            // Only the old and new rows are refreshed: moving from 0 to 2 redraws rows 0 and 2,
            // and an unchanged index redraws nothing.
            if (oldValue != value) {
                view.adapter?.let {
                    it.notifyItemChanged(oldValue)
                    it.notifyItemChanged(value)
                }
            }
        }

    override var items: List<ICardItemView> = emptyList()
        set(value) {
            field = value
            view.adapter?.notifyDataSetChanged()
        }

    override var onCardClick: (Int) -> Unit = {}

    override var onNewCardClick: () -> Unit = {}

    init {
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = CardsAdapter(this)
    }
}
