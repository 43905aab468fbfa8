/*
 * Shows a confirmation dialog for buying one shop gift. newInstance puts the item into the
 * fragment arguments. onCreateDialog reads it back, fills the title, price, description and image
 * views, and wraps them in a TaborAlertDialog. The purchase button is kept in a field so
 * setPurchaseButtonEnabled can toggle it later.
 */
package app.gift2

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.DialogFragmentBase
import app.dialog.TaborAlertDialog
import app.gift4.TaborImageTarget
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.widgets.TaborImageView

class GiftPurchaseDialog : DialogFragmentBase() {

    companion object Factory {
        private const val EXTRA_ITEM = "extra.ITEM"

        /**
         * The item goes into the arguments bundle rather than a constructor, because a recreated
         * fragment gets its arguments back but is built with the no-argument constructor.
         */
        fun newInstance(item: ShopItemData): GiftPurchaseDialog {
            val result = GiftPurchaseDialog()
            val args = Bundle()
            args.putParcelable(EXTRA_ITEM, item)
            result.arguments = args
            return result
        }
    }

    private var purchaseButton: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog that super returns is not used; a TaborAlertDialog is returned instead.
        super.onCreateDialog(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_gift_purchase_dialog, null)
        // When the arguments or the entry are missing, a default item from getData is used, so the
        // views below never see a null item.
        val item = arguments?.getParcelable<ShopItemData>(EXTRA_ITEM) ?: ShopItemData.getData(0, "", 0, 0, "", "")
        view.findViewById<TextView>(R.id.tvGiftTitle).apply {
            // TextUtils.isEmpty is true for both null and "", so either case hides the view
            // instead of showing blank text.
            if (TextUtils.isEmpty(item.title)) {
                visibility = View.GONE
            } else {
                text = item.title
            }
        }
        view.findViewById<TextView>(R.id.tvGiftPriceTitle).apply {
            text = getString(R.string.store_price)
            setTextColor(requireContext().getColor(R.color.tabor_gifts_item_text_color))
        }
        view.findViewById<TextView>(R.id.tvGiftPrice).apply {
            // The price is shown in its plain toString form with no formatting, so 150 shows as
            // "150".
            text = item.price.toString()
        }
        view.findViewById<TextView>(R.id.tvDescription).apply {
            if (TextUtils.isEmpty(item.description)) {
                visibility = View.GONE
            } else {
                text = item.description
            }
        }
        view.findViewById<TaborImageView>(R.id.tivGiftImage).apply {
            setCornerRadius(0f)
            scaleType = ImageView.ScaleType.FIT_CENTER
            TaborImageTarget(this).loadImage(item.url)
        }
        purchaseButton = view.findViewById(R.id.bwPurchase)
        // The listener holds both this fragment and the item, so a click acts on the item shown
        // here.
        purchaseButton?.setOnClickListener(PurchaseClickListener(this, item))
        return TaborAlertDialog(view.context).apply {
            setTitleText(getString(R.string.store_gift_purchase_title))
            setBodyContent(view)
            setBodyPadding(0, 0, 0, 0)
        }
    }

    /**
     * purchaseButton stays null until onCreateDialog runs, so an earlier call changes nothing.
     */
    override fun setPurchaseButtonEnabled(enabled: Boolean) {
        purchaseButton?.isEnabled = enabled
    }
}
