/*
 * Backs the create-post list with one mutable items list that CreatePostActivity also reads. Each
 * item's class picks its view type and holder. Text rows write every edit straight into their
 * TextItem and report the whole list through onItemsChanged; backspace in an empty row goes to
 * onRemoveItem. Media cells bind through MediaPostViewHolder.
 */
package app.feeds.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.createpost.CreatePostItem
import app.events2.MediaItem
import nt.ItemListener
import nt.MediaPostViewHolder
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.ItemCreatePostTextBinding
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

/**
 * The blocks of a post being created: text rows over the whole width (type 0) and photo or video
 * cells, spanCount to a row (type 2), as PostSpanSizeLookup lays them out.
 */
class PostAdapter(
    val activity: CreatePostActivity,
    private val spanCount: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds TextItem and MediaItem objects in display order, and anything else makes
     * getItemViewType throw. A direct change must be followed by its notify call, as addItems
     * does.
     */
    val items = ArrayList<Any>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CreatePostItem.TextItem -> 0
        is MediaItem -> 2
        else -> throw IllegalStateException("no such itemViewType for position = $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> TextHolder(ItemCreatePostTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        2 -> MediaPostViewHolder(parent, spanCount, activity)
        else -> throw IllegalStateException("no such view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An empty payload list never matches the focus payload, so this always takes the full
        // bind.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The casts below rely on the holder type matching the item's class, which holds while
        // getItemViewType and onCreateViewHolder agree.
        val item = items[position]
        when (holder) {
            is TextHolder -> {
                // Payload 111 only focuses the row and shows the keyboard; its text stays.
                if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_FOCUS_TEXT) {
                    holder.binding.editText.apply {
                        requestFocus()
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                    }
                } else {
                    holder.bind(item as CreatePostItem.TextItem)
                }
            }
            is MediaPostViewHolder -> holder.bind(item as MediaItem)
        }
    }

    inner class TextHolder(val binding: ItemCreatePostTextBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item: CreatePostItem.TextItem? = null

        init {
            binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Edits made while no item is bound are ignored.
                    val current = item ?: return
                    val text = s?.toString() ?: ""
                    // The same text set again changes nothing and reports nothing.
                    if (current.text != text) {
                        current.text = text
                        activity.onItemsChanged(items)
                    }
                }
            })
            // Backspace in an empty row removes the row.
            binding.editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                    binding.editText.text.isEmpty() && adapterPosition != RecyclerView.NO_POSITION
                ) {
                    // The NO_POSITION check skips a row with no adapter position, such as one
                    // already removed; returning true consumes the key.
                    activity.onRemoveItem(adapterPosition)
                    true
                } else {
                    false
                }
            }
        }

        fun bind(item: CreatePostItem.TextItem) {
            // Cleared first so the watcher ignores the setText below; otherwise that call would
            // copy the new item's text into the previously bound item.
            this.item = null
            // The hint is shown only on a single text row at the top.
            val textCount = items.count { it is CreatePostItem.TextItem }
            // Example: in [text, photo] the text row shows the hint, while [photo, text] and
            // [text, photo, text] show none.
            if (textCount == 1 && adapterPosition == 0) {
                binding.editText.setHint(R.string.create_post_enter_text_hint)
            } else {
                binding.editText.hint = null
            }
            binding.editText.setText(item.text)
            binding.editText.setSelection(binding.editText.text.length)
            this.item = item
        }
    }

    interface Listener : ItemListener {
        fun onRemoveItem(position: Int)

        fun onAddVideoClick()

        fun onItemsChanged(items: List<Any>)
    }

    companion object {
        /**
         * Sent as a change payload for a text row, it focuses that row without rebinding it.
         */
        const val PAYLOAD_FOCUS_TEXT = 111

        /** Appends the items at the end and rechecks whether the post can be sent. */
        fun addItems(adapter: PostAdapter, newItems: List<Any>) {
            // Example: with three items and two new ones, start is 3, and positions 3 and 4 are
            // announced as inserted.
            val start = adapter.items.size
            adapter.items.addAll(newItems)
            adapter.notifyItemRangeInserted(start, newItems.size)
            // Runs after the insert, once items already holds the new entries.
            adapter.activity.updateSubmitState()
        }
    }
}
