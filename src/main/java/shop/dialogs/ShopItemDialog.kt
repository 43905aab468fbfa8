/*
 * Shows one shop item in a custom alert dialog and sends back a purchase choice. newInstance puts
 * the item in the fragment arguments, and onCreateDialog reads it back to fill the title, caption,
 * price, description and icon. The buy button calls purchaseItem, which forwards a result bundle
 * and closes the dialog.
 */
package shop.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.delegates.forwardFragmentResult
import app.shop.WeakImageTarget
import imageloading.ImageTarget
import resources.DimenIds
import resources.LayoutRes
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.widgets.TaborImageView

class ShopItemDialog : DialogFragment() {

    companion object {
        /**
         * The item goes into the arguments, not a field, so onCreateDialog can read it from there.
         */
        fun newInstance(item: ShopItemData): ShopItemDialog {
            val shopItemDialog = ShopItemDialog()
            val args = Bundle()
            args.putParcelable("extra.ITEM", item)
            shopItemDialog.arguments = args

            return shopItemDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The parent is null because this view is not attached here: it is given to
        // CustomAlertDialog below.
        val rootView = LayoutInflater.from(context).inflate(LayoutRes.dialog_shop_item, null)

        // Missing arguments fall back to an empty item
        val shopItemData: ShopItemData =
            arguments?.getParcelable<ShopItemData>("extra.ITEM") ?: ShopItemData.getData(0, "", 0, 0, "", "")

        val titleTextView = rootView.findViewById<TextView>(ResourceIds.item_title)
        // An empty or null title hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(shopItemData.title)) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.text = shopItemData.title
        }


        val captionTextView = rootView.findViewById<TextView>(ResourceIds.item_caption)
        captionTextView.text = getString(StringIds.shop_item_caption)
        captionTextView.setTextColor(ContextCompat.getColor(requireContext(), DimenIds.caption_color))
        val itemPriceTextView = rootView.findViewById<TextView>(ResourceIds.item_price)
        // The price is shown in its plain toString form, so 150 appears as "150" with no
        // formatting.
        itemPriceTextView.text = shopItemData.price.toString()


        val itemInfoTextView = rootView.findViewById<TextView>(ResourceIds.item_description)
        if (TextUtils.isEmpty(shopItemData.description)) {
            itemInfoTextView.visibility = View.GONE
        } else {
            itemInfoTextView.text = shopItemData.description
        }


        val itemIconImageView = rootView.findViewById<TaborImageView>(ResourceIds.item_icon)
        itemIconImageView.setCornerRadius(0F)
        itemIconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)

        val loader: ImageTarget = WeakImageTarget(itemIconImageView)

        val url = shopItemData.url
        loader.loadImage(url)


        // Keeps the fragment itself so the click lambda below can forward the result and dismiss
        // it.
        val dialog = this

        rootView.findViewById<View>(ResourceIds.buy_button).setOnClickListener {
            purchaseItem(dialog, shopItemData, it)
        }

        return CustomAlertDialog(rootView.context).apply {
            setTitleText(getString(StringIds.shop_item_dialog_title))
            setCustomView(rootView)
            setContentPadding(0, 0, 0, 0)
        }
    }

    private fun purchaseItem(dialog: ShopItemDialog, itemData: ShopItemData, view: View) {
        // The bundle pairs "extra.PURCHASE" = true with the same item under "extra.ITEM", so the
        // receiver learns which item was bought; dismiss runs only after the result is sent.
        dialog.forwardFragmentResult(bundleOf("extra.PURCHASE" to true, "extra.ITEM" to itemData))
        dialog.dismiss()
    }
}
