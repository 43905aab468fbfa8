/*
 * Forwards a tap on a chip view to the adapter's onChipClick, passing the holder's current chip.
 */
package chips

import android.view.View

class ChipClickListener(private val adapter: ChipAdapter, private val holder: ChipAdapter.ChipViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onChipClick(holder.chip)
    }
}
