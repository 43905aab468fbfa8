package app.composables

import app.ui.compose2.h0_2
import lists.ItemList
import ui.slots.h_2

class LazyItemsContent(val items: ItemList, val owner: ListScreen) : Function1<h0_2, Unit> {
    // Adds one lazy list entry per item, each drawn by a composable lambda.
    override fun invoke(scope: h0_2) {
        // One row renderer is built per call and shared by every entry.
        val content = ItemRowContent(items, owner)
        scope.e(items.count(), null, h_2(1776616483, content, true))
    }
}
