/*
 * On each click, fetches the shop item for the view model's gift and hands the result to a
 * ShopItemCallback bound to the same view model.
 */
package app.gift3;

import android.view.View;

public final class ShopItemClickListener implements View.OnClickListener {
    
    public final UserGiftFragment fragment;
    
    public ShopItemClickListener(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }
    
    @Override
    public final void onClick(View view) {
        kotlin.reflect.KProperty<Object>[] delegates = UserGiftFragment.delegates;
        UserGiftViewModel viewModel = this.fragment.getViewModel();
        viewModel.getGiftRepo().fetchShopItem((int) viewModel.gift.shopItemId, new ShopItemCallback(viewModel));
    }
}
