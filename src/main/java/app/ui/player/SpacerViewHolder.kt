package app.ui.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.databinding.ItemPostSpaceBinding

/**
 * Empty gap between blocks of a post. The adapter's bind sets its minimum height.
 */
class SpacerViewHolder(
    parent: ViewGroup,
    binding: ItemPostSpaceBinding = ItemPostSpaceBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) : RecyclerView.ViewHolder(binding.root) {

    val spacerView: View = binding.vgSpace
}
