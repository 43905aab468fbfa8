/*
 * Shows a rounded avatar image whose size and placeholder are chosen by a size index and a gender.
 * init inflates the layout into the frame, and the binding is fetched lazily by reflection from
 * the first child, so inflation must happen before any setter touches binding. Setting gender
 * draws a placeholder only while no real image has been given through setImageBitmap or
 * setImageDrawable. Setting size resizes the image view. Both values survive configuration changes
 * through a Bundle that the view saves and restores.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.makeramen.roundedimageview.RoundedDrawable
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.WidgetAvatarBinding
import ru.dalmenix.search2.data.enums.Gender
import styles.StyleableAttrs

class AvatarWidget(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    companion object {

        /**
         * Keys are size indexes 0 to 3, matching avatarSizes; every index maps to the same
         * placeholder image for its gender.
         */
        val maleAvatarDrawables = hashMapOf(
            0 to R.drawable.no_avatar_male,
            1 to R.drawable.no_avatar_male,
            2 to R.drawable.no_avatar_male,
            3 to R.drawable.no_avatar_male,
        )

        val femaleAvatarDrawables = hashMapOf(
            0 to R.drawable.no_avatar_female,
            1 to R.drawable.no_avatar_female,
            2 to R.drawable.no_avatar_female,
            3 to R.drawable.no_avatar_female,
        )

        /**
         * Index 0 is the large size and 3 the extra small one; the size setter accepts only keys
         * present here.
         */
        val avatarSizes = hashMapOf(
            0 to R.dimen.widgetAvatarSizeLarge,
            1 to R.dimen.widgetAvatarSizeNormal,
            2 to R.dimen.widgetAvatarSizeSmall,
            3 to R.dimen.widgetAvatarSizeExtraSmall,
        )
    }

    // Binds the inflated child view on first access
    private val binding: WidgetAvatarBinding by object : Lazy<WidgetAvatarBinding> {
        private var cached: WidgetAvatarBinding? = null

        override val value: WidgetAvatarBinding
            get() {
                val current = cached
                if (current != null) {
                    return current
                }
                // Calls the generated binding's static bind method with the first child, which
                // exists only after the inflate call in init; the result is cached so reflection
                // runs once.
                val bound = WidgetAvatarBinding::class.java
                    .getMethod("bind", View::class.java)
                    .invoke(null, getChildAt(0)) as WidgetAvatarBinding
                cached = bound
                return bound
            }

        override fun isInitialized(): Boolean = cached != null
    }

    /**
     * Non-null once a caller has supplied a real image; from then on, gender changes no longer
     * replace it.
     */
    private var imageDrawable: Drawable? = null

    var gender: Gender = Gender.Unknown
        set(value) {
            field = value
            if (imageDrawable == null) {
                // Unknown gets the male placeholder. Example: Female with size 2 looks up
                // femaleAvatarDrawables[2], and a missing key falls back to the male placeholder.
                // The current size is read here, and a later size change does not redraw the
                // placeholder.
                val drawableId = when (gender) {
                    Gender.Unknown -> maleAvatarDrawables[size]
                    Gender.Male -> maleAvatarDrawables[size]
                    Gender.Female -> femaleAvatarDrawables[size]
                } ?: R.drawable.no_avatar_male
                val rounded: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, BitmapFactory.decodeResource(resources, drawableId))
                rounded.setCornerRadius(resources.getDimension(R.dimen.widgetAvatarCornersRadius))
                binding.image.setImageDrawable(rounded)
            }
        }

    var size: Int = 1
        set(value) {
            // Setting the current value does nothing, so the default 1 never triggers a resize,
            // and the image view keeps its layout size until another index is set.
            if (field != value) {
                // Only 0 to 3 are accepted; for example, 4 throws IllegalArgumentException before
                // any state changes.
                if (value < 0 || value >= 4) {
                    throw IllegalArgumentException()
                }
                field = value
                val sizeValue = context.resources.getDimension(avatarSizes[value]!!).toInt()
                binding.image.layoutParams.width = sizeValue
                binding.image.layoutParams.height = sizeValue
                binding.image.requestLayout()
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_avatar, this)
        // Without attributes neither setter runs, so no placeholder appears until gender is
        // assigned.
        attrs?.let {
            val arr = context.obtainStyledAttributes(attrs, StyleableAttrs.avatarWidget)
            // Attribute index 1 holds the gender ordinal and index 0 the size index. An ordinal
            // out of range becomes Unknown, while an out-of-range size throws from the size
            // setter. Gender is set before size, so the placeholder is picked with the default
            // size.
            gender = Gender.values().getOrNull(arr.getInt(1, 0)) ?: Gender.Unknown
            size = arr.getInt(0, 1)
            arr.recycle()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val result = Bundle()
        result.putParcelable("SUPER_STATE", super.onSaveInstanceState())
        result.putString("gender", gender.name)
        result.putInt("size", size)
        return result
    }

    /**
     * Expects the Bundle built by onSaveInstanceState. The real image is not part of that Bundle,
     * so a restored view shows the placeholder until a caller sets the image again.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        state as Bundle
        super.onRestoreInstanceState(state.getParcelable("SUPER_STATE"))
        // A missing or unrecognized stored name becomes Unknown instead of failing.
        gender = try {
            Gender.valueOf(state.getString("gender") ?: "Unknown")
        } catch (ex: Exception) {
            Gender.Unknown
        }
        size = state.getInt("size", 1)
    }

    fun setImageBitmap(value: Bitmap) {
        // Unlike setImageDrawable, a bitmap always gets the corner radius.
        val rounded: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, value)
        rounded.setCornerRadius(resources.getDimension(R.dimen.widgetAvatarCornersRadius))
        imageDrawable = rounded
        binding.image.setImageDrawable(imageDrawable)
    }

    fun setImageDrawable(value: Drawable) {
        // fromDrawable may return a type other than RoundedDrawable. In that case no corner radius is
        // applied.
        var nd = RoundedDrawable.fromDrawable(value)
        (nd as? RoundedDrawable)?.let {
            val radius = resources.getDimension(R.dimen.widgetAvatarCornersRadius)
            it.setCornerRadius(radius, radius, radius, radius)
        }
        imageDrawable = nd
        binding.image.setImageDrawable(imageDrawable)
    }
}
