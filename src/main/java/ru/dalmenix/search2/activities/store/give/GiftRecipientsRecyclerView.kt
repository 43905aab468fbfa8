/*
 * A RecyclerView whose height is capped at maxHeight dp by replacing the height spec in onMeasure.
 */
package ru.dalmenix.search2.activities.store.give

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GiftRecipientsRecyclerView: RecyclerView {
    /**
     * In dp, read on every measure; for example, 300 dp at density 2.0 gives a 600 px cap.
     */
    var maxHeight = 300F

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The parent's heightSpec is ignored, and AT_MOST lets the list be shorter than the cap; the
     * pixel value is truncated by toInt.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Height is capped at maxHeight dp
        val newHeightSpec: Int = View.MeasureSpec.makeMeasureSpec(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeight, resources.displayMetrics).toInt(),
            View.MeasureSpec.AT_MOST,
        )

        super.onMeasure(widthSpec, newHeightSpec)
    }
}
