package app.ui.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Static row shown when a post has no comments; it needs no binding.
 */
class EmptyCommentsViewHolder(view: View) : RecyclerView.ViewHolder(view)
