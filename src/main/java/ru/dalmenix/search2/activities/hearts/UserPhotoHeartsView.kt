/*
 * Shows a user's avatar and decides what to draw whenever isAvatarPreparing, avatarImage or gender
 * changes, since each setter calls updateAvatar. A bitmap fills both the rounded avatar and the
 * background image and shows the overlay. Without a bitmap, preparation clears only the avatar,
 * while the idle case shows a gender placeholder, or nothing, over a colorPrimaryDark background
 * with the overlay gone. The background bitmap is set through a MainScope coroutine that is
 * cancelled and dropped on detach and recreated on attach.
 */
package ru.dalmenix.search2.activities.hearts

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.dalmenix.search.databinding.UserPhotoHeartsViewBinding
import app.hearts.HeartsClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.widgets.TaborImageView

class UserPhotoHeartsView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Колбэк на нажатие фото пользователя
     */
    @JvmField
    var onPhotoClicked: (() -> Unit)? = null

    /**
     * True while avatarImage is null clears the avatar and leaves the background and overlay as
     * they were.
     */
    var isAvatarPreparing: Boolean = false
        set(value) {
            field = value
            updateAvatar()
        }

    /**
     * Изображение авы, которое нужно отобразить пользователю
     */
    var avatarImage: Bitmap? = null
        set(value) {
            field = value
            updateAvatar()
        }

    /**
     * Starts non-null so updates made before the first attach can launch; between detach and the
     * next attach it is null, and the background bitmap step is skipped.
     */
    private var scope: CoroutineScope? = MainScope()

    /**
     * Пол пользователя
     */
    var gender: Gender = Gender.Unknown
        set(value) {
            field = value
            updateAvatar()
        }

    /**
     * No setter is called during construction, so updateAvatar only runs after init has assigned
     * this.
     */
    private val binding: UserPhotoHeartsViewBinding

    init {
        // Inflating against this view without attaching generates layout parameters suited to a
        // FrameLayout before addView adds the root.
        val root = LayoutInflater.from(context).inflate(R.layout.user_photo_hearts_view, this, false)
        addView(root)
        val avatar = root.findViewById<TaborImageView?>(R.id.userProfileBlockAvatar)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.userProfileBlockAvatar))
        val avatarBackground = root.findViewById<ImageView?>(R.id.userProfileBlockAvatarBackground)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.userProfileBlockAvatarBackground))
        val avatarBackgroundOverlay = root.findViewById<FrameLayout?>(R.id.userProfileBlockAvatarBackgroundOverlay)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.userProfileBlockAvatarBackgroundOverlay))
        binding = UserPhotoHeartsViewBinding.bind(root)
        binding.userProfileBlockAvatar.setOnClickListener(HeartsClickListener(this))
        // getDimension returns the radius already converted to pixels.
        binding.userProfileBlockAvatar.setCornerRadius(resources.getDimension(R.dimen.user_profile_info_block_avatar_rounding))
    }


    private fun updateAvatar() {
        // The local copy lets the null checks below smart-cast a mutable property.
        val avatarImage = avatarImage
        if (avatarImage == null && isAvatarPreparing) {
            binding.userProfileBlockAvatar.setBitmap(null)
            return
        }
        if (avatarImage != null) {
            binding.userProfileBlockAvatar.setBitmap(avatarImage)
            binding.userProfileBlockAvatarBackgroundOverlay.isVisible = true
            val finalAvatarImage = avatarImage
            val finalAvatarBackground = binding.userProfileBlockAvatarBackground
            // Dispatched to the main thread rather than run inline, so the background changes
            // after the current main-thread work; cancelling the scope on detach drops it.
            scope?.launch(Dispatchers.Main) { finalAvatarBackground.setImageBitmap(finalAvatarImage) }
            return
        }
        // Gender.Unknown and every other value take the else branch, which clears the avatar.
        when (gender) {
            Gender.Male -> {
                binding.userProfileBlockAvatar.setDrawableResource(R.drawable.no_avatar_male)
            }

            Gender.Female -> {
                binding.userProfileBlockAvatar.setDrawableResource(R.drawable.no_avatar_female)
            }

            else -> {
                binding.userProfileBlockAvatar.setBitmap(null)
            }
        }
        binding.userProfileBlockAvatarBackground.setImageBitmap(null)
        binding.userProfileBlockAvatarBackground.setBackgroundColor(context.getColor(R.color.colorPrimaryDark))
        binding.userProfileBlockAvatarBackgroundOverlay.isGone = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the scope that onDetachedFromWindow cleared, so the view works again after
        // being reattached.
        if (scope == null) scope = MainScope()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling drops any background update that has not yet run.
        scope?.cancel()
        scope = null
    }

    fun setOnPhotoClicked(func: () -> Unit) {
        onPhotoClicked = func
    }
}
