package app.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.databinding.ItemPostTextBinding

/**
 * One text block of a post. The adapter's bind sets the text.
 */
class TextViewHolder(
    parent: ViewGroup,
    binding: ItemPostTextBinding = ItemPostTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) : RecyclerView.ViewHolder(binding.root) {

    val textView: TextView = binding.tvText
}
