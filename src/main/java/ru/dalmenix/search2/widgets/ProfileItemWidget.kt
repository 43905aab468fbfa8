/*
 * Shows a short user summary inside lists: avatar, name, age, city, flag, online status, dates,
 * status balloons and badges. Most setters write straight to one bound view. The VIP, starred and
 * gender values are also kept in fields, because updateBackgroundColor combines them and is rerun
 * whenever any of them changes. reset hides the badges and status views so the widget can be
 * reused for another profile.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import animation.ProfileItemClickListener
import app.binding.ProfileItemBinding
import app.delegates.setOnlineStatus
import org.joda.time.DateTime
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

/**
 * Виджет для отображения краткой информации о пользователе
 * в различных списках
 */
class ProfileItemWidget(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var isVip = defaultBoolean
    private var isStarred = defaultBoolean

    private var gender = Gender.Unknown

    // Биндинг создаётся лениво из первого дочернего view через статический метод класса биндинга
    private val bindingLazy = lazy {
        // The first access happens in init, after inflation, so child 0 is the inflated root.
        // Reflection exceptions come out of invoke wrapped in InvocationTargetException.
        ProfileItemBinding::class.java.getMethod("bind", View::class.java).invoke(null, getChildAt(0)) as ProfileItemBinding
    }
    private val binding: ProfileItemBinding
        get() = bindingLazy.value

    init {
        // Must come before the setters below, because the binding is resolved from child 0.
        LayoutInflater.from(context).inflate(R.layout.widget_profile_item, this)

        // Starts with every badge hidden. With gender still Unknown, the setIsVip and setIsStarred
        // calls leave the background transparent.
        setIsVip(defaultBoolean)
        setIsRaised(defaultBoolean)
        setIsStarred(defaultBoolean)
        setIsBirthDay(defaultBoolean)
    }

    fun setTextAsHtml(textAsHtml: Boolean) {
    }

    /**
     * Hides only the two status balloons; the date views keep their state.
     */
    fun hideStatusViews() {
        binding.balloonBottom.isVisible = false
        binding.balloonRight.isVisible = false
    }

    /**
     * Clears what a previously shown profile set, so a reused widget keeps nothing the next
     * profile leaves unset.
     */
    fun reset() {
        hideStatusViews()
        setIsBirthDay(false)
        setIsLoading(false)
        setIsVelsaVik(false)
        setIsRaised(false)
        setIsStarred(false)
        setIsVip(false)
    }

    /**
     * Gender is stored before the background refresh, which reads it. setAvatar reads it as well,
     * so this should run before a null avatar is set.
     */
    fun setNameAndGender(name: String, gender: Gender) {
        this.gender = gender
        binding.userNameText.setText(gender, name)

        updateBackgroundColor()
    }

    /**
     * VIP wins over everything else. Otherwise a starred profile is colored by gender. Examples:
     * VIP plus starred gives the VIP color; starred and Female gives the female color; starred and
     * Unknown gives transparent; not starred gives transparent.
     */
    fun updateBackgroundColor() {
        if (isVip) {
            binding.contentLayout.setBackgroundColor(context.getColor(R.color.tabor_item_list_vip_background))
        } else if (isStarred) {
            if (gender == Gender.Male) {
                binding.contentLayout.setBackgroundColor(context.getColor(R.color.tabor_item_list_male_background))
            } else if (gender == Gender.Female) {
                binding.contentLayout.setBackgroundColor(context.getColor(R.color.tabor_item_list_female_background))
            } else {
                binding.contentLayout.setBackgroundColor(Color.TRANSPARENT)
            }
        } else {
            binding.contentLayout.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Also redraws both status balloons whenever this widget is invalidated.
     */
    override fun invalidate() {
        super.invalidate()
        binding.balloonRight.invalidate()
        binding.balloonBottom.invalidate()
    }

    fun setAge(age: Int) {
        binding.ageText.text = age.toString()
    }

    /**
     * With no bitmap, a placeholder is chosen by the stored gender. Any gender other than Male,
     * Unknown included, gets the female placeholder.
     */
    fun setAvatar(bitmap: Bitmap?) {
        if (bitmap != null) {
            binding.avatarImage.setBitmap(bitmap)
        } else {
            if (gender == Gender.Male) {
                binding.avatarImage.setDrawableResource(R.drawable.no_avatar_male)
            } else {
                binding.avatarImage.setDrawableResource(R.drawable.no_avatar_female)
            }
        }
    }

    fun setCity(name: String) {
        binding.cityText.setCityName(name)
    }

    fun setCountry(country: Country) {
        binding.flagView.country = country
    }

    /**
     * The bottom and right date views are shown one at a time; each setter shows its own and hides
     * the other.
     */
    fun setDateTimeTextBottom(dateTime: DateTime) {
        binding.dateBottom.isVisible = true
        binding.dateBottom.setDateTime(dateTime)
        binding.dateRight.isVisible = false
    }

    fun setDateTimeTextRight(dateTime: DateTime) {
        binding.dateRight.isVisible = true
        binding.dateRight.setDateTime(dateTime)
        binding.dateBottom.isVisible = false
    }

    fun setIsBirthDay(isBirthday: Boolean) {
        binding.birthdayIcon.isVisible = isBirthday
    }

    /**
     * While loading, the avatar dummy stands in for the avatar image.
     */
    fun setIsLoading(isLoading: Boolean) {
        binding.avatarImage.isVisible = !isLoading
        binding.avatarDummy.isVisible = isLoading
    }

    fun setIsVelsaVik(isVelsaVik: Boolean) {
        binding.velsaVikLayout.isVisible = isVelsaVik
    }

    fun setIsRaised(isRaised: Boolean) {
        binding.profileUpImage.isVisible = isRaised
    }

    /**
     * Stores the flag before the background refresh, because updateBackgroundColor reads the
     * field.
     */
    fun setIsStarred(isStarred: Boolean) {
        this.isStarred = isStarred
        binding.starImage.isVisible = isStarred
        updateBackgroundColor()
    }

    fun setIsVip(isVip: Boolean) {
        this.isVip = isVip
        binding.vipImage.isVisible = isVip
        updateBackgroundColor()
    }

    fun setOnVelsaVikClickListener(func: () -> Unit) {
        binding.velsaVikLayout.setOnClickListener(ProfileItemClickListener(func))
    }

    fun setOnlineStatus(status: OnlineStatus) {
        binding.onlineStatusImage.setOnlineStatus(status)
    }

    fun setStatusBottomMaxLinesCount(count: Int) {
        binding.balloonBottom.maxLines = count
    }

    /**
     * Always hides the right balloon. The bottom balloon is shown only for non-empty text but is
     * given the text either way. Both branches set the avatar to 48dp square; at density 3.0 that
     * is 144 pixels.
     */
    fun setStatusTextBottom(text: String) {
        binding.balloonRight.isVisible = false

        if (text.isNotEmpty()) {
            binding.avatarLayout.layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
            binding.avatarLayout.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
            binding.balloonBottom.isVisible = true
        } else {
            binding.avatarLayout.layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
            binding.avatarLayout.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
            binding.balloonBottom.isVisible = false
        }

        binding.balloonBottom.text = text
    }

    /**
     * Gives both balloons the same width, in pixels or a LayoutParams constant.
     */
    fun setStatusTextWidth(width: Int) {
        binding.balloonBottom.layoutParams.width = width
        binding.balloonRight.layoutParams.width = width
    }

    companion object {
        private const val defaultBoolean = false
    }
}
