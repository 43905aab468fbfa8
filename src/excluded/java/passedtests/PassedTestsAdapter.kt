/*
 * Creates one PassedTestViewHolder per row of items. All holders share one eye icon and send
 * clicks to listener.
 */
package passedtests

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lambdas.ProfileClickHandler
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.tests.TestData

class PassedTestsAdapter(
    context: Context,
    val listener: ProfileClickHandler,
) : RecyclerView.Adapter<PassedTestViewHolder>() {

    /**
     * Bounds are set once to the intrinsic size so the single shared drawable has a size when the
     * title span draws it.
     */
    val eyeIcon: Drawable = context.getDrawable(R.drawable.icn_xs_hide_grey)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    /**
     * Callers change this list directly; this class sends no change notifications itself.
     */
    val items: ArrayList<TestData> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PassedTestViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassedTestViewHolder {
        return PassedTestViewHolder(parent, eyeIcon, listener)
    }
}
