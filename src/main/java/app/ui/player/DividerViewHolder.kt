package app.ui.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Static divider row that follows each comment; it needs no binding.
 */
class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
