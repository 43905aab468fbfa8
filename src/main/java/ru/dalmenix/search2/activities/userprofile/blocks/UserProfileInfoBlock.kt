/*
 * Shows a user's profile header as a custom frame: avatar with a blurred backdrop, name, age,
 * zodiac, location, online state, status text, partner heart, and friendship, call and ignore
 * controls. Each public property stores its value and then reruns the refreshers that depend on
 * it. Several refreshers read type, gender, partnerId and avatarImage together, so a view reflects
 * the other properties as they stand when its refresh runs. Some clicks go to stored callbacks
 * that are chosen at click time; others are listeners placed straight on buttons. A main-thread
 * coroutine scope lives while the view is attached and runs the avatar blur, and the snow
 * animation reports its end to the events presenter.
 */
package ru.dalmenix.search2.activities.userprofile.blocks

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.delegates.ServiceDelegate
import ru.dalmenix.search2.adapters.blurBitmap

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

import org.joda.time.DateTime

import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.UserProfileInfoBlockBinding
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.data.enums.Zodiac
import ru.dalmenix.search2.features.events.EventsPresenter

class UserProfileInfoBlock(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Holds the blur jobs. It is cancelled and set to null on detach and recreated on attach, so a
     * launch while detached does nothing.
     */
    private var scope: CoroutineScope? = MainScope()

    /**
     * The layout is inflated into this frame in initViews, so hasFrame makes the binding target
     * the frame's first child. The first access must therefore come after inflation.
     */
    private val binding: UserProfileInfoBlockBinding by BindingLazy(true, this, this)

    /**
     * Used only for the snow animation: whether to show it, and reporting that it has played.
     */
    private val eventsPresenter: EventsPresenter by ServiceDelegate(EventsPresenter::class.java)

    /**
     * The viewer's own gender; updatePartnerButtons compares it with gender to decide whether to
     * offer the heart placeholder.
     */
    var myGender: Gender = Gender.Unknown
        set(value) {
            field = value
            updatePartnerButtons()
        }

    var avatarImage: Bitmap? = null
        set(value) {
            // Refreshes the heart block as well as the avatar, because the heart placeholder is
            // offered only when an avatar is present.
            field = value
            updateAvatarView()
            updatePartnerButtons()
        }

    var partnerId: Long = -1
        set(value) {
            // Only values above zero count as a set partner. Zero and the default -1 both mean
            // none, for the heart block and its click handler.
            field = value
            updatePartnerButtons()
        }

    var partnerName: String? = null
        set(value) {
            field = value
            updatePartnerButtons()
        }

    var vip = false
        set(value) {
            // Swaps the frame background and flag; updateAvatarView also reads vip so that the
            // background padding is kept when no avatar is set.
            field = value
            if (value) {
                binding.avatarBackgroundView.setBackgroundResource(R.drawable.avatar_background_vip)
                binding.isVipFlagImage.isVisible = true
            } else {
                binding.avatarBackgroundView.setBackgroundResource(R.drawable.avatar_background)
                binding.isVipFlagImage.isVisible = false
            }
        }

    // region * Buttons listeners

    private var onPhotoClicked: (() -> Unit)? = null

    /**
     * Stored rather than placed on a button, because onAvatarClicked chooses between this and the
     * setup-photo callback using avatarImage and type.
     */
    fun setOnPhotoClicked(func: () -> Unit) {
        onPhotoClicked = func
    }

    private var onSetupPhotoClicked: (() -> Unit)? = null

    fun setOnSetupPhotoClicked(func: () -> Unit) {
        onSetupPhotoClicked = func
    }

    private var onYourHeartClicked: ((Long) -> Unit)? = null

    /**
     * Receives partnerId. The heart click chooses this callback or onSomeonesPartnerClicked by
     * type, and onCreateHeartClicked when no partner is set.
     */
    fun setOnYourHeartClicked(func: ((Long) -> Unit)) {
        onYourHeartClicked = func
    }

    private var onSomeonesPartnerClicked: ((Long) -> Unit)? = null

    fun setOnSomeonesPartnerClicked(func: ((Long) -> Unit)) {
        onSomeonesPartnerClicked = func
    }

    private var onCreateHeartClicked: (() -> Unit)? = null

    fun setOnCreateHeartClicked(func: () -> Unit) {
        onCreateHeartClicked = func
    }

    fun setOnFriendshipClicked(func: () -> Unit) {
        // Unlike the stored callbacks, this listener is placed on the button at once, so each call
        // replaces the previous listener.
        binding.userProfileBlockAddToFriend.setOnClickListener { func() }
    }

    fun setOnCancelFriendshipRequestClicked(func: () -> Unit) {
        binding.userProfileBlockRemoveFromFriend.setOnClickListener { func() }
    }

    fun setOnCallClicked(func: () -> Unit) {
        binding.userProfileBlockCall.setOnClickListener { func() }
    }

    fun setOnWriteMessageClicked(func: () -> Unit) {
        binding.userProfileBlockWriteMessage.setOnClickListener { func() }
    }

    private var onIgnoredClicked: (() -> Unit)? = null

    fun setOnIgnoredClicked(func: () -> Unit) {
        // Invoked by the ignored panel's listener, which is set up in initViews.
        onIgnoredClicked = func
    }

    fun setOnSetupStatusClicked(func: () -> Unit) {
        binding.userProfileBlockSetupStatus.setOnClickListener { func() }
    }

    fun setOnStatusClicked(func: () -> Unit) {
        binding.userProfileBlockStatus.setOnClickListener { func() }
    }

    // endregion

    var canOutgoingCall = false
        set(value) {
            // All three of these flags feed only updateCallVisibility: canOutgoingCall shows the
            // call button, and the ignore flags choose the ignored-panel text.
            field = value
            updateCallVisibility()
        }

    var oppositeIgnored = false
        set(value) {
            field = value
            updateCallVisibility()
        }

    var partialIgnored = false
        set(value) {
            field = value
            updateCallVisibility()
        }

    var gender: Gender = Gender.Unknown
        set(value) {
            // Gender chooses the placeholder avatar and the wording of the last visit, so both are
            // refreshed.
            field = value
            updateAvatarView()
            updateOnlineStatusView()
        }
    var country: Country = Country.Unknown
        set(value) {
            field = value
            binding.userProfileBlockCountryFlag.country = value
        }
    var cityName: String = ""
        set(value) {
            field = value
            binding.userProfileBlockCityName.text = value
        }
    var lastVisitTime: DateTime = DateTime.now()
        set(value) {
            field = value
            // Also rechecks visibility, since the last-visit line shows only under certain status,
            // type and gender combinations.
            binding.userProfileBlockLastVisit.setDateTime(value)
            updateOnlineStatusView()
        }
    var onlineStatus: OnlineStatus = OnlineStatus.Offline
        set(value) {
            field = value
            // The status widget takes the online status as an index
            binding.userProfileBlockOnlineStatus.setStatus(
                when (field) {
                    OnlineStatus.Offline -> 0
                    OnlineStatus.Web -> 1
                    OnlineStatus.Mobile -> 2
                    OnlineStatus.Android -> 3
                    OnlineStatus.Ios -> 4
                }
            )
            // The widget is updated first; then the visibility of the last-visit line is
            // recomputed because it depends on Offline.
            updateOnlineStatusView()
        }
    var type = -1
        set(value) {
            // Values -1 through 3 select distinct layouts in the refreshers. This setter reruns
            // only the status and friendship/call views; the avatar, heart block and last-visit
            // line read the new type the next time their own setters trigger them.
            field = value
            updateAllViews()
        }
    var status = ""
        set(value) {
            field = value
            // updateAllViews also reruns the call and friendship views, not only the status
            // buttons.
            binding.userProfileBlockStatus.text = value
            updateAllViews()
        }

    var userName = ""
        set(value) {
            field = value
            binding.userProfileBlockName.text = value
        }

    var zodiac: Zodiac = Zodiac.Unknown
        set(value) {
            field = value
            // getZodiacName loads the string array on each call; the name is wrapped in
            // parentheses here.
            binding.userProfileBlockZodiac.text = "(${getZodiacName(value)})"
        }
    var age = 0
        set(value) {
            field = value
            // Shown as plain digits, so the default 0 shows as "0".
            binding.userProfileBlockAge.text = "$field"
        }

    var countryVisible = true
        set(value) {
            field = value
            binding.countryLayout.isVisible = value
        }

    var writeMessageProgress = false
        set(value) {
            field = value
            // Disables the write-message button while true, so repeated taps are blocked until it
            // is reset.
            binding.userProfileBlockWriteMessage.isEnabled = !field
        }

    var emptyDummyAvatarOnPrepare = false
        set(emptyDummyAvatarOnPrepare) {
            // Read only while avatarPreparing is true. In that case the avatar is cleared to the
            // empty dummy; otherwise the avatar is left as it was during preparation.
            field = emptyDummyAvatarOnPrepare
            updateAvatarView()
        }
    var avatarPreparing = false
        set(value) {
            field = value
            updateAvatarView()
        }

    init {
        // Property initializers assign backing fields without calling the setters, so no refresher
        // touches binding before this inflation.
        initViews(context)
    }

    /**
     * With no avatar, only type -1 offers setup and other types ignore the tap. With an avatar,
     * any type opens the photo. A null callback makes the click do nothing.
     */
    private fun onAvatarClicked() {
        val img = avatarImage
        if (img == null) {
            if (type == -1) {
                onSetupPhotoClicked?.invoke()
            }
        } else {
            onPhotoClicked?.invoke()
        }
    }

    /**
     * For type -1 the heart block is shown only when partnerId > 0, and the divider is always
     * hidden. For other types it shows the partner name when a partner is set, or else the
     * set-heart placeholder when an avatar exists and gender differs from myGender; type 3 hides
     * it. Example: type 0, partnerId -1, avatar set, gender Female and myGender Male give the
     * placeholder.
     */
    private fun updatePartnerButtons() {
        if (type == -1) {
            binding.vHeartBottomDivider.isVisible = false
            if (partnerId > 0) {
                showPartnerName()
            }
            binding.vgHeart.isVisible = partnerId > 0
        } else {
            if (partnerId > 0 && type != 3) {
                showPartnerName()
                binding.vgHeart.isVisible = true
                binding.vHeartBottomDivider.isVisible = true
            } else if (avatarImage != null && gender != myGender && type != 3) {
                showPartnerPlaceholder()
                binding.vgHeart.isVisible = true
                binding.vHeartBottomDivider.isVisible = true
            } else {
                binding.vgHeart.isVisible = false
                binding.vHeartBottomDivider.isVisible = false
            }
        }
    }

    /**
     * Maps each value to a fixed index, so R.array.zodiacs must keep 13 entries in this order,
     * with index 0 for Unknown.
     */
    private fun getZodiacName(zodiac: Zodiac): String {
        val zodiacNames = context.resources.getStringArray(R.array.zodiacs)
        return when (zodiac) {
            Zodiac.Unknown -> zodiacNames[0]
            Zodiac.Capricorn -> zodiacNames[1]
            Zodiac.Aquarius -> zodiacNames[2]
            Zodiac.Fish -> zodiacNames[3]
            Zodiac.Aries -> zodiacNames[4]
            Zodiac.Taurus -> zodiacNames[5]
            Zodiac.Gemini -> zodiacNames[6]
            Zodiac.Cancer -> zodiacNames[7]
            Zodiac.Leo -> zodiacNames[8]
            Zodiac.Virgo -> zodiacNames[9]
            Zodiac.Balance -> zodiacNames[10]
            Zodiac.Scorpio -> zodiacNames[11]
            Zodiac.Sagittarus -> zodiacNames[12]
        }
    }

    /**
     * Types -1 and 3 hide the friendship group and call button and return early; type 3 also shows
     * the ignored panel. Other types show the friendship group and set the call button from
     * canOutgoingCall. Types 0, 1 and 2 then choose which friend buttons appear, and any other
     * value keeps their previous visibility.
     */
    private fun updateCallVisibility() {
        if (type == -1) {
            binding.userProfileBlockFriendshipGroup.isVisible = false
            binding.userProfileBlockIgnored.isVisible = false
            binding.userProfileBlockCall.isVisible = false
            return
        }
        if (type == 3) {
            // The partial-unignore text is used only when partialIgnored is set and
            // oppositeIgnored is not; every other combination gets the general text.
            if (partialIgnored && !oppositeIgnored) {
                binding.userProfileIgnoredTextView.text = context.resources.getText(R.string.for_take_call_you_need_to_unignore_partial)
            } else {
                binding.userProfileIgnoredTextView.text = context.resources.getText(R.string.for_take_call_you_need_to_unignore)
            }
            binding.userProfileBlockFriendshipGroup.isVisible = false
            binding.userProfileBlockIgnored.isVisible = true
            binding.userProfileBlockCall.isVisible = false
            return
        }
        binding.userProfileBlockFriendshipGroup.isVisible = true
        binding.userProfileBlockIgnored.isVisible = false
        binding.userProfileBlockCall.isVisible = canOutgoingCall
        when (type) {
            0 -> {
                binding.userProfileBlockFriendshipRequestGroup.isVisible = true
                binding.userProfileBlockAddToFriend.isVisible = true
                binding.userProfileBlockRemoveFromFriend.isVisible = false
            }
            1 -> {
                binding.userProfileBlockFriendshipRequestGroup.isVisible = false
                binding.userProfileBlockAddToFriend.isVisible = false
                binding.userProfileBlockRemoveFromFriend.isVisible = false
            }
            2 -> {
                binding.userProfileBlockFriendshipRequestGroup.isVisible = true
                binding.userProfileBlockAddToFriend.isVisible = false
                binding.userProfileBlockRemoveFromFriend.isVisible = true
            }
        }
    }

    /**
     * The last visit shows only when type is not -1, the status is Offline, and gender is Male or
     * Female; for any other gender, the else branch hides it after the first check. Example: type
     * 1, Offline and Female show it with the female time format.
     */
    private fun updateOnlineStatusView() {
        if (type != -1 && onlineStatus === OnlineStatus.Offline) {
            binding.userProfileBlockLastVisit.isVisible = true
        } else {
            binding.userProfileBlockLastVisit.isVisible = false
        }
        // The format is set even while the line is hidden, so it is ready once the status becomes
        // Offline.
        when (gender) {
            Gender.Male -> {
                binding.userProfileBlockLastVisit.setFormat(context.getString(R.string.user_profile_time_format_male))
            }
            Gender.Female -> {
                binding.userProfileBlockLastVisit.setFormat(context.getString(R.string.user_profile_time_format_female))
            }
            else -> {
                binding.userProfileBlockLastVisit.isVisible = false
            }
        }
    }

    /**
     * A non-empty status shows the status text unless type is 3. Otherwise the setup button
     * appears only for type -1, so an empty status with any other type shows neither.
     */
    private fun updateStatusButtons() {
        if (status.isNotEmpty() && type != 3) {
            binding.userProfileBlockStatus.isVisible = true
            binding.userProfileBlockSetupStatus.isVisible = false
        } else {
            binding.userProfileBlockStatus.isVisible = false
            if (type == -1) {
                binding.userProfileBlockSetupStatus.isVisible = true
            } else {
                binding.userProfileBlockSetupStatus.isVisible = false
            }
        }
    }

    private fun updateAllViews() {
        updateStatusButtons()
        updateCallVisibility()
    }

    /**
     * Every binding access below needs this inflation first, because the lazy binding binds the
     * frame's first child.
     */
    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.user_profile_info_block, this)
        binding.userProfileBlockAvatar.setOnClickListener { onAvatarClicked() }
        // When partnerId > 0, the click passes the id to the callback chosen by type; otherwise
        // the create-heart callback runs.
        binding.vgHeart.setOnClickListener {
            if (partnerId > 0) {
                if (type == -1) {
                    onYourHeartClicked?.invoke(partnerId)
                } else {
                    onSomeonesPartnerClicked?.invoke(partnerId)
                }
            } else {
                onCreateHeartClicked?.invoke()
            }
        }
        binding.userProfileBlockIgnored.setOnClickListener { onIgnoredClicked?.invoke() }
        binding.userProfileBlockAvatar.setCornerRadius(resources.getDimension(R.dimen.avatar_corner_radius))
        // Only the end of the snow animation is reported; start, cancel and repeat are ignored.
        binding.animationSnow.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                eventsPresenter.snowShowed()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recreates the scope when the view is reattached after a detach cancelled it.
        if (scope == null) {
            scope = MainScope()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops pending blurs, so their results are never applied.
        scope?.cancel()
        scope = null
    }

    // Draws a 100x100 copy of the avatar, blurs it off the main thread and shows it as the thumbnail
    private fun loadBlurredAvatar(bitmap: Bitmap) {
        scope?.launch {
            try {
                val target = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565)
                val canvas = Canvas(target)
                canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), Rect(0, 0, 100, 100), Paint())
                // Only the blur runs in the IO context. The bitmap is created and drawn
                // before it, and set after it, on the main scope.
                val result = try {
                    withContext(Dispatchers.IO) { blurBitmap(target, 8) }
                } finally {
                    // target is recycled in finally, whether the blur returns or throws.
                    target.recycle()
                }
                // Compared by identity, so even an equal but different bitmap set in the meantime
                // discards this result.
                if (avatarImage === bitmap) {
                    binding.userProfileBlockAvatarBackground.setImageBitmap(result)
                }
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of falling
                // into the generic handler below.
                throw ex
            } catch (ex: Exception) {
                // On any other failure the unblurred avatar is used as the backdrop, again only if
                // it is still the current avatar.
                ex.printStackTrace()
                if (avatarImage === bitmap) {
                    binding.userProfileBlockAvatarBackground.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Switches the heart text to the set-heart prompt and shows the take label; the ivHearts image
     * is left as it was.
     */
    private fun showPartnerPlaceholder() {
        binding.tvHeartIsTaken.text = resources.getString(R.string.user_profile_set_heart)
        binding.tvTake.isVisible = true
        binding.tvHeartUserName.isVisible = false
    }

    /**
     * Shows the badge and names the partner using the opposite of the profile's gender; a null
     * partnerName becomes an empty string.
     */
    private fun showPartnerName() {
        binding.ivHearts.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.your_heart_badge))
        binding.tvHeartIsTaken.text = resources.getString(R.string.user_profile_your_heart)
        binding.tvTake.isVisible = false
        binding.tvHeartUserName.setText(gender.opposite(), partnerName ?: "")
        binding.tvHeartUserName.isVisible = true
    }

    private fun updateAvatarView() {
        // Restores the default background padding first; the branches below may set it to zero.
        val padding = resources.getDimensionPixelSize(R.dimen.avatar_background_padding)
        binding.avatarBackgroundView.setPadding(padding, padding, padding, padding)
        // While preparing, only the empty-dummy case touches the views, and the snow animation is
        // left as it is.
        if (avatarPreparing) {
            if (emptyDummyAvatarOnPrepare) {
                binding.userProfileBlockAvatar.setDrawableResource(R.drawable.empty_dummy_avatar)
                binding.userProfileBlockAvatarBackground.setImageDrawable(null)
                binding.userProfileBlockAvatarBackgroundOverlay.isVisible = false
            }
        } else {
            if (avatarImage != null) {
                binding.userProfileBlockAvatar.setBitmap(avatarImage)
                binding.userProfileBlockAvatarBackgroundOverlay.isVisible = true
                // Every new avatar starts another blur. One still running is not cancelled, but
                // its result is not shown once the avatar has changed.
                loadBlurredAvatar(avatarImage!!)
            } else {
                // With no avatar, type -1 shows the add-photo image and other types a gender
                // placeholder, or no image for other genders; in both cases a non-VIP frame loses
                // its padding.
                if (type == -1) {
                    binding.userProfileBlockAvatar.setDrawableResource(R.drawable.add_photo_avatar)
                    if (!vip) {
                        binding.avatarBackgroundView.setPadding(0, 0, 0, 0)
                    }
                } else {
                    when (gender) {
                        Gender.Male -> binding.userProfileBlockAvatar.setDrawableResource(R.drawable.avatar_dummy_male)
                        Gender.Female -> binding.userProfileBlockAvatar.setDrawableResource(R.drawable.avatar_dummy_female)
                        else -> binding.userProfileBlockAvatar.setBitmap(null)
                    }
                    if (!vip) {
                        binding.avatarBackgroundView.setPadding(0, 0, 0, 0)
                    }
                }
                // Clears the blurred backdrop and its overlay so that an earlier avatar's blur
                // does not stay behind.
                binding.userProfileBlockAvatarBackground.setImageDrawable(null)
                binding.userProfileBlockAvatarBackgroundOverlay.isVisible = false
            }
            // Snow runs only for type -1 and only when the presenter reports snow. playAnimation
            // is skipped while the animation is already running, so repeated refreshes don't
            // restart it.
            val showAnimation = type == -1 && eventsPresenter.hasSnow()
            if (showAnimation && !binding.animationSnow.isAnimating) {
                binding.animationSnow.playAnimation()
            }
            binding.animationSnow.isVisible = showAnimation
        }
    }

    companion object
}
