/*
 * Shows a country flag inflated from widget_flag, with the image chosen by country and the square
 * size chosen by size. Both setters write through a binding to the inflated child, so inflation in
 * init comes before the attribute reads. Country is read from XML as an enum ordinal but saved and
 * restored by name.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.binding.ImageLayoutBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country
import styles.StyleableAttrs

class FlagWidget(context: Context, attrs: AttributeSet) :
        FrameLayout(context, attrs) {

    private val binding by FlagBindingLazy()

    var country: Country = Country.Unknown
        set(value) {
            field = value
            // Countries with no drawable in PhoneCodes.drawables show ic_error.
            binding.image.setImageResource(PhoneCodes.drawables[value] ?: R.drawable.ic_error)
        }

    var size: Int = 0
        set(value) {
            field = value
            // 0 selects the small dimension and any other value the medium one; width and height
            // get the same pixel size, and requestLayout makes the new size take effect.
            val dimenId = when (size) {
                0 -> R.dimen.taborWidgetFlagSm
                else -> R.dimen.taborWidgetFlagMd
            }
            val dim = resources.getDimensionPixelSize(dimenId)
            binding.imageLayout.apply {
                layoutParams.width = dim
                layoutParams.height = dim

                requestLayout()
            }
        }

    init {
        inflate(context, R.layout.widget_flag, this)

        context.obtainStyledAttributes(attrs, StyleableAttrs.flagWidget).apply {
            // An ordinal outside Country.values(), such as 999, gives null and falls back to
            // Unknown.
            val itemCountry = Country.values().getOrNull(getInt(0, 0))
            country = itemCountry ?: Country.Unknown
            size = getInt(1, 0)
            recycle()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"))
        size = bundle.getInt("size", 0)
        // A missing or unknown name makes valueOf throw, and the catch maps that to Unknown.
        country = try {
            Country.valueOf(bundle.getString("country") ?: "Unknown")
        } catch (e: Exception) {
            Country.Unknown
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val state = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable("SUPER_STATE", state)
        bundle.putInt("size", size)
        bundle.putString("country", country.name)
        return bundle
    }

    /**
     * Creates the binding on first access from getChildAt(0), the root inflated in init, and
     * reuses it afterwards.
     */
    private inner class FlagBindingLazy : Lazy<ImageLayoutBinding> {

        private var cached: ImageLayoutBinding? = null

        override val value: ImageLayoutBinding
            get() {
                return cached ?: run {
                    // Binds the inflated child through the binding's static factory, looked up reflectively
                    (ImageLayoutBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, getChildAt(0)) as ImageLayoutBinding).apply {
                        cached = this
                    }
                }
            }

        override fun isInitialized(): Boolean {
            return cached != null
        }
    }
}
