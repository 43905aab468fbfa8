/*
 * Holds a list of CardItemContract items and a selected position for a RecyclerView, and tells
 * whatever adapter the view has about each change. The constructor gives the view a
 * LinearLayoutManager and a ListAdapterBridge built with this presenter. The selection and click
 * callbacks are stored here and set through the ListBinder methods.
 */
package ui.binders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.fragments.ListAdapterBridge
import contracts.CardItemContract
import contracts.ListBinder

/**
 * Управление получением и изменением списка item в адаптере
 */
class ItemListPresenter(recyclerView: RecyclerView) : ListBinder {

    private val recyclerView: RecyclerView

    /**
     * Starts as a do-nothing action, so getOnClearAction has a callable to return before any
     * caller sets one.
     */
    private var onClearAction: () -> Unit = NoOpAction

    private var itemSelected: (Int) -> Unit = NoOpIntConsumer

    /**
     * Starts at 0, so position 0 counts as selected until setSelectedIndex is called, even while
     * the list is empty.
     */
    private var selectedIndex = 0

    private var items: List<CardItemContract> = emptyList()

    init {
        this.recyclerView = recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = ListAdapterBridge(this)
    }


    override fun getItems() = items

    /**
     * Replaces the whole list and redraws every row; selectedIndex is left as it was.
     */
    override fun setItems(value: List<CardItemContract>) {
        items = value
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun setOnItemSelected(action: (Int) -> Unit) {
        itemSelected = action
    }


    override fun setOnClearAction(action: () -> Unit) {
        onClearAction = action
    }

    override fun getOnClearAction() : () -> Unit {
        return onClearAction
    }

    /**
     * Reads the old index before storing the new one so both rows can be redrawn: moving from 2 to
     * 5 notifies positions 2 and 5, while setting 5 again notifies nothing.
     */
    override fun setSelectedIndex(value: Int) {
        val prevIndex = getSelectedIndex()
        selectedIndex = value
        if (prevIndex != value) {
            recyclerView.adapter?.let { _ad ->
                _ad.notifyItemChanged(prevIndex)
                _ad.notifyItemChanged(value)
            }
        }
    }

    fun getSelectedIndex() : Int {
        return selectedIndex
    }

    private object NoOpIntConsumer : (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }
}
