/*
 * On click, opens the user gifts screen, passing the fragment's category item click listener.
 */
package app.actions2

import android.view.View

class ShopButtonClickListener(val fragment: ShopFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.transitionManager.openUserGifts(
            fragment.requireActivity(),
            fragment.categoryItemClickListener()
        )
    }
}
