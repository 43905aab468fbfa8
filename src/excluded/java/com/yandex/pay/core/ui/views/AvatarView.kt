/*
 * Shows a user avatar row: an image with a name, or a shimmer placeholder while no image is set.
 * The init block inflates the layout into this view, binds the three required children and then
 * calls update(). Later changes to name, image or disabled take effect only when a caller invokes
 * update() again.
 */
package com.yandex.pay.core.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bk.hide
import bk.show
import com.facebook.shimmer.ShimmerFrameLayout
import app.binding.o_2
import pk.AvatarProvider
import ru.dalmenix.search.R
import vj.AvatarBinding

internal class AvatarView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0), AvatarProvider {

    private val binding: AvatarBinding

    override var name: String = ""
    override var image: Drawable? = null
    override var disabled: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.yandexpay_avatar_view, this)
        // Each lookup sets missingId first, so the thrown NullPointerException names the first
        // view the inflated layout lacks.
        binding = run {
            var missingId = R.id.yandexpay_avatar_image
            val imageView = o_2.b(R.id.yandexpay_avatar_image, this) as ImageView?
            if (imageView != null) {
                missingId = R.id.yandexpay_avatar_name
                val nameView = o_2.b(R.id.yandexpay_avatar_name, this) as TextView?
                if (nameView != null) {
                    missingId = R.id.yandexpay_shimmer
                    val shimmer = o_2.b(R.id.yandexpay_shimmer, this) as ShimmerFrameLayout?
                    if (shimmer != null) {
                        return@run AvatarBinding(this, imageView, nameView, shimmer)
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        orientation = HORIZONTAL
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Lets the image be clipped to its background's outline.
        binding.image.clipToOutline = true
        update()
    }

    override fun update() {
        val nameTextView = binding.name
        val shimmerFrameLayout = binding.shimmer
        val mainView = binding.name
        val rootView = binding.root
        val imageView = binding.image
        nameTextView.text = name
        // Without an image, the name and the image are hidden and only the shimmer shows. The name
        // text is still assigned, so it is ready once an image arrives.
        if (image == null) {
            mainView.hide()
            imageView.hide()
            shimmerFrameLayout.show()
        } else {
            shimmerFrameLayout.hide()
            mainView.show()
            imageView.show()
            imageView.setImageDrawable(image)
        }
        // disabled switches off clicks, focus and the enabled state of the whole row together.
        rootView.isClickable = !disabled
        rootView.isFocusable = !disabled
        rootView.isEnabled = !disabled
    }
}
