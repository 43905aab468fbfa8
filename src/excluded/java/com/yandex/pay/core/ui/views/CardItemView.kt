/*
 * Shows a card row whose content lives in mutable properties but reaches the screen only when
 * refresh() runs, so callers set image, loading, title, subtitle or accessoryType and then call
 * refresh(). Construction styles the root view and calls refresh() once with the defaults.
 * refresh() either shows only the shimmer placeholder while loading, or shows the title, the
 * image, the accessory icon for the chosen type, and the subtitle when it is non-empty. onClick is
 * the only property that takes effect at once, through its setter.
 */
package com.yandex.pay.core.ui.views

import contracts.CardItemContract
import contracts.CardItemContract.CardItemAccessoryType
import extensions.hide
import extensions.show
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.resources.Drawables
import databinding.CardItemBinding

public class CardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), CardItemContract {

    /**
     * Property initializers run before the init block below, so the child views exist when init
     * and refresh() use them.
     */
    private val binding = CardItemBinding.inflate(LayoutInflater.from(this.context), this)

    @DrawableRes
    override var image: Int? = null

    override var loading: Boolean = false

    override var title: String = ""

    override var subtitle: String = ""

    override var onClick: () -> Unit = {}
        set(value) {
            field = value
            // Each assignment registers a new listener that replaces the previous one, and the
            // listener calls the lambda captured at that moment.
            setOnClickListener { value() }
        }

    override var accessoryType: CardItemAccessoryType = CardItemAccessoryType.None

    init {
        // The same drawable object becomes the background of both the root and the shimmer.
        val cardBackground: Drawable? =
            ResourcesCompat.getDrawable(
                resources,
                Drawables.cardItemBackground,
                context.theme
            )
        with(binding.root) {
            foreground = ResourcesCompat.getDrawable(
                resources,
                Drawables.cardItemForeground,
                context.theme
            )
            isClickable = true
            isFocusable = true
            background = cardBackground
        }
        binding.yandexpayShimmer.background = cardBackground
        // With the defaults (not loading, no accessory, empty subtitle), this call hides the
        // subtitle and allows two title lines.
        refresh()
    }

    private fun ImageView.applyImage(@DrawableRes image: Int) {
        this.setImageDrawable(
            ResourcesCompat.getDrawable(
                this@CardItemView.resources,
                image,
                this@CardItemView.context.theme
            )
        )
    }

    override fun refresh() = with(binding) {
        if (loading) {
            yandexpayCardTitle.hide()
            yandexpayCardSubtitle.hide()
            yandexpayCardItemImage.hide()
            yandexpayCardItemAccessoryImageCenter.hide()
            yandexpayCardItemAccessoryImageTop.hide()
            yandexpayShimmer.show()
            // Returning early leaves the old text and image in the hidden views, so they are shown
            // again by the next refresh() after loading becomes false.
            return@with
        } else {
            yandexpayShimmer.hide()
            yandexpayCardTitle.show()
            yandexpayCardItemImage.show()
        }
        when (accessoryType) {
            CardItemAccessoryType.None -> {
                yandexpayCardItemAccessoryImageTop.hide()
                yandexpayCardItemAccessoryImageCenter.hide()
            }
            CardItemContract.CardItemAccessoryType.Disclosure -> {
                yandexpayCardItemAccessoryImageTop.hide()
                yandexpayCardItemAccessoryImageCenter.show()
                yandexpayCardItemAccessoryImageCenter.applyImage(Drawables.disclosureIcon)
            }
            CardItemAccessoryType.Checkmark -> {
                yandexpayCardItemAccessoryImageCenter.hide()
                yandexpayCardItemAccessoryImageTop.show()
                yandexpayCardItemAccessoryImageTop.applyImage(Drawables.checkmarkIcon)
            }
        }
        yandexpayCardTitle.text = title
        // An empty subtitle lets the title use two lines; a subtitle such as "Expires soon" limits
        // the title to one line.
        if (subtitle.isEmpty()) {
            yandexpayCardSubtitle.hide()
            yandexpayCardTitle.maxLines = 2
        } else {
            yandexpayCardSubtitle.show()
            yandexpayCardSubtitle.text = subtitle
            yandexpayCardTitle.maxLines = 1
        }
        yandexpayCardItemImage.setImageDrawable(image?.let {
            ResourcesCompat.getDrawable(
                resources,
                it,
                context.theme
            )
        })
        Unit
    }
}
