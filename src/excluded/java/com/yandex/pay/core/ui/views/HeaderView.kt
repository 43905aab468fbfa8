/*
 * Builds a header bar from an inflated layout with an avatar, a back button and a logo. The root
 * flag switches between two states: avatar and logo shown with the back button hidden, or the
 * reverse. Creating the header needs ComposeBoxHelper.instance to exist, and calls prepare on it.
 * root is a plain property, so callers that change it must call updateViewVisibility afterwards
 * for the views to follow.
 */
package com.yandex.pay.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.PhotosViewModel
import extensions.ContentHelper
import extensions.ScrollDeltas
import header.Avatar
import header.StickerRow
import app.binding.o_2
import locale.AgeRangeVipBuyAction
import ru.dalmenix.search.R
import sdk.ComposeBoxHelper

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), StickerRow {

    private val binding: PhotosViewModel

    private val avatar: AvatarView

    /**
     * Picks which set of views updateViewVisibility shows; it starts true, so a new header begins
     * in root state.
     */
    override var root: Boolean = true

    override var onBackButtonClick: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.yandexpay_view_header, this)

        // Each required child is looked up after inflation; a missing ID fails construction with a
        // NullPointerException naming the resource.
        val avatarView = o_2.b(R.id.yandexpay_avatar, this) as AvatarView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.yandexpay_avatar))
        val backButton = o_2.b(R.id.yandexpay_back_button, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.yandexpay_back_button))
        val mainLogoTitleView = o_2.b(R.id.yandexpay_main_logo_title, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.yandexpay_main_logo_title))

        binding = PhotosViewModel(
            this,
            avatarView,
            backButton,
            mainLogoTitleView,
        )

        avatar = binding.avatarView

        // If no instance exists yet, construction fails with IllegalStateException, so it must be
        // set up before any header is created.
        val yandexPay = ComposeBoxHelper.instance
            ?: throw IllegalStateException("Yandex Pay must be initialized before use.")
        yandexPay.prepare()

        val locale = AgeRangeVipBuyAction.getApplicationLocale(context).language
        // Only a language of exactly "ru" picks the Russian logo; any other, such as "en" or "uk",
        // gets the English one.
        binding.mainLogoTitleView.setImageDrawable(ContentHelper.getDrawableCompat(context, if (locale == "ru") R.drawable.yandexpay_ic_logo_ru else R.drawable.yandexpay_ic_logo_en))

        binding.backButton.setOnClickListener {
            // The callback is read at click time, so it can be assigned after construction; while
            // it is null, clicks do nothing.
            this.onBackButtonClick?.invoke()
        }

        updateViewVisibility()
    }

    override fun updateViewVisibility() {
        with(binding) {
            if (this@HeaderView.root) {
                ScrollDeltas.gone(backButton)
                ScrollDeltas.visible(avatarView)
                ScrollDeltas.visible(mainLogoTitleView)
            } else {
                ScrollDeltas.gone(mainLogoTitleView)
                ScrollDeltas.gone(avatarView)
                ScrollDeltas.visible(backButton)
            }
        }
    }

    fun getAvatar(): Avatar = avatar

    fun setOnAvatarClickListener(onAvatarClick: () -> Unit) = binding.avatarView.setOnClickListener { onAvatarClick() }
}
