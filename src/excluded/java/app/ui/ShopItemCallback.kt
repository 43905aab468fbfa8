/*
 * Forwards StoreRepository item results to a BalanceHistoryViewModel. A loaded ShopItemData goes
 * to shopItemEvent, and a TaborError goes to errorEvent.
 */
package app.ui

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.StoreRepository

class ShopItemCallback(private val viewModel: BalanceHistoryViewModel) : StoreRepository.ShopItemListener {
    override fun onItemLoaded(item: ShopItemData) {
        viewModel.shopItemEvent.j(item)
    }

    override fun onFailure(e: TaborError) {
        viewModel.errorEvent.j(e)
    }
}
