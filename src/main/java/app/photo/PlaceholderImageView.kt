/*
 * An image view that always starts with the placeholder image and forces its measured height to a
 * fixed dimension read from resources.
 */
package app.photo

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import resources.ColorIds
import resources.ResourceIds

class PlaceholderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val iconSize: Int = context.resources.getDimension(ColorIds.placeholderHeight).toInt()

    init {
        setImageResource(ResourceIds.placeholderImage)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is the size in the spec whatever its mode, and the height spec is ignored, so
        // parents cannot stretch or shrink the height.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            iconSize
        )
    }
}
