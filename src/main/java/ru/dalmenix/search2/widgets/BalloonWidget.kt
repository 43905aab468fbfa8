/*
 * Shows a text balloon inflated from widget_balloon, whose background, vertical padding, text,
 * line limit and text gravity come from XML attributes in init and from the properties afterwards.
 * Every property writes through a binding to the inflated child, so the layout must be inflated
 * before any setter runs, which init does first. The numeric settings are indexes into the
 * companion maps, and values outside each setter's range throw IllegalArgumentException. State is
 * saved to a Bundle and read back under the same keys.
 */
package ru.dalmenix.search2.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.binding.SimpleTextBinding
import ru.dalmenix.search.R
import styles.StyleableAttrs

class BalloonWidget(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * The properties use their own value as the key into these maps.
     */
    companion object {
        @SuppressLint("RtlHardcoded")
        private val gravityMap = hashMapOf(
            0 to (Gravity.LEFT or Gravity.CENTER_VERTICAL),
            1 to Gravity.CENTER,
            2 to (Gravity.RIGHT or Gravity.CENTER_VERTICAL)
        )

        private val backgroundMap = hashMapOf(
            0 to R.drawable.balloon_background_gray_no_arrow,
            1 to R.drawable.balloon_background_blue_no_arrow,
            3 to R.drawable.balloon_background_cream_no_arrow
        )

        private val paddingMap = hashMapOf(
            0 to R.dimen.widgetBalloonVericalPaddingSmall,
            1 to R.dimen.widgetBalloonVericalPaddingLarge
        )
    }

    /**
     * Resolved on first access and then reused by BalloonBindingLazy.
     */
    private val binding by BalloonBindingLazy()

    var color: Int = 0
        set(value) {
            // An unchanged value returns early, so assigning the current color does not reapply
            // the background; accepted range is 0..3.
            if (field != value) {
                if (value > 3 || value < 0) throw IllegalArgumentException()
                field = value
                setBackgroundResource(backgroundMap[value]!!)
            }
        }

    var space: Int = 0
        set(value) {
            if (field != value) {
                if (value > 1 || value < 0) throw IllegalArgumentException()
                field = value
                // Only top and bottom padding of contentLayout change, and left and right keep
                // their current values; index 0 gives the small dimension and 1 the large one.
                val padding = resources.getDimension(paddingMap[space]!!).toInt()

                binding.contentLayout.apply {
                    setPadding(paddingLeft, padding, paddingRight, padding)
                }
            }
        }

    var textAsHtml: Boolean = false

    var text: String = ""
        set(value) {
            // The stored value is trimmed, but with textAsHtml set the view shows the untrimmed
            // value parsed as HTML. The flag is read only here, so it must be set before text to
            // take effect.
            field = value.trim()
            if (textAsHtml)
                binding.textView.text = Html.fromHtml(value)
            else
                binding.textView.text = field
        }

    /**
     * No backing field: reads and writes go straight to the text view.
     */
    var maxLines: Int
        get() = binding.textView.maxLines
        set(value) {
            binding.textView.maxLines = value
        }

    var textGravity: Int = 0
        set(value) {
            // The range 0..2 is checked before the change test, so an invalid value throws even if
            // it equals nothing stored; 0 is left, 1 centre and 2 right, the sides vertically
            // centred.
            if (value > 2 || value < 0) throw IllegalArgumentException()
            if (value != field) {
                field = value
                binding.textView.gravity = gravityMap[field]!!
            }
        }

    init {
        inflate(context, R.layout.widget_balloon, this)

        // Styleable indexes: 0 color, 1 maxLines, 2 space, 3 text, 4 textGravity; a missing
        // maxLines means no line limit.
        context.obtainStyledAttributes(attrs, StyleableAttrs.balloonWidget).apply {
            color = getInt(0, 0)
            space = getInt(2, 0)
            text = getString(3) ?: ""
            maxLines = getInt(1, Int.MAX_VALUE)
            textGravity = getInt(4, 0)
            recycle()
        }

        // The color setter skips a value equal to its default 0, so without this call a balloon
        // with color 0 would get no background.
        setBackgroundResource(backgroundMap[color]!!)
    }

    override fun invalidate() {
        super.invalidate()

        binding.textView.invalidate()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Reads back the keys written by onSaveInstanceState, with the parent's state under
        // SUPER_STATE.
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"))
        color = bundle.getInt("color", 0)
        space = bundle.getInt("space", 0)
        text = bundle.getString("text") ?: ""
        maxLines = bundle.getInt("maxLines", Int.MAX_VALUE)
        textGravity = bundle.getInt("textGravity", 0)
    }

    override fun onSaveInstanceState(): Parcelable {
        val state = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable("SUPER_STATE", state)
        bundle.putInt("color", color)
        bundle.putInt("space", space)
        bundle.putString("text", text)
        bundle.putInt("maxLines", maxLines)
        bundle.putInt("textGravity", textGravity)
        return bundle
    }

    /**
     * Creates the binding on first value access from getChildAt(0), the root inflated in init,
     * then returns the cached one; isInitialized reports whether that has happened.
     */
    private inner class BalloonBindingLazy : Lazy<SimpleTextBinding> {

        private var cached: SimpleTextBinding? = null

        override val value: SimpleTextBinding
            get() {
                return cached ?: run {
                    // Binds the inflated child through the binding's static factory, looked up reflectively
                    (SimpleTextBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, getChildAt(0)) as SimpleTextBinding).apply {
                        cached = this
                    }
                }
            }

        override fun isInitialized(): Boolean {
            return cached != null
        }
    }
}
