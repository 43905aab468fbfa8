/*
 * Wraps PhotoCommentListAdapter into one list: the photo view first, a header row second, then the
 * comments, and a footer last. The comment adapter's change events are relayed through an observer
 * with positions shifted by 2. Creating and binding comment rows is passed back to that adapter
 * with the position shifted by -2. Header and footer rows always stay in the list and are hidden
 * through visibility and a zero height, which setHeaderVisible and setFooterVisible control.
 */
package app.photos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import resources.Layouts
import ru.dalmenix.search2.data.PhotoCommentData

class PhotoHeaderAdapter(
    private val photoView: View,
    private val photoCommentListAdapter: PhotoCommentListAdapter
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * These types differ from the default type 0 that the comment rows get, because
     * PhotoCommentListAdapter does not override getItemViewType.
     */
    companion object {
        const val PHOTO_ITEM_VIEW_TYPE = 10001
        const val HEADER_ITEM_VIEW_TYPE = 10002
        const val FOOTER_ITEM_VIEW_TYPE = 10003
        /**
         * GONE means a hidden row takes no layout space.
         */
        private const val hiddenVisibility = View.GONE
    }

    // Comment positions are shifted by 2: the photo row and the header row come first.
    private val dataObserver = object : AdapterDataObserver() {
        // A full reset of the comments also redraws the photo and header rows.
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            // For example, changes to comments 0 to 2 become changes to rows 2 to 4 here.
            notifyItemRangeChanged(positionStart + 2, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart + 2, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart + 2, itemCount)
        }
    }

    /**
     * Both rows start hidden.
     */
    private var headerVisible: Boolean = false
    private var footerVisible: Boolean = false

    init {
        photoCommentListAdapter.registerAdapterDataObserver(dataObserver)
    }

    fun getCommentAt(position: Int): PhotoCommentData? {
        // Maps an outer position to a comment index. Position 2 gives comment 0, while positions 0
        // and 1 become -2 and -1, so they give null, as does a list that has not been submitted
        // yet.
        return photoCommentListAdapter.currentList?.getOrNull(position - 2)
    }

    fun setHeaderVisible(visible: Boolean) {
        headerVisible = visible
        // The header is always at position 1, so only that row is rebound.
        notifyItemChanged(1)
    }

    fun setFooterVisible(visible: Boolean) {
        footerVisible = visible
        try {
            // The footer is always the last row. Any exception from the notify call is printed and
            // swallowed, and the flag stays stored.
            notifyItemChanged(itemCount - 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // The photo, header and footer add 3 rows. For example, 5 comments give 8 rows: 0 is the
        // photo, 1 the header, 2 to 6 the comments and 7 the footer.
        return photoCommentListAdapter.itemCount + 3
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
           0 -> PHOTO_ITEM_VIEW_TYPE
           1 -> HEADER_ITEM_VIEW_TYPE
           // This is checked after 0 and 1, so with no comments (3 rows) position 2 is the footer.
           itemCount - 1 -> FOOTER_ITEM_VIEW_TYPE
           else -> photoCommentListAdapter.getItemViewType(position - 2)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            PHOTO_ITEM_VIEW_TYPE -> {
                //nop
            }
            HEADER_ITEM_VIEW_TYPE -> {
                // A hidden row gets both GONE and height 0. Because layoutParams is null-checked,
                // a view without params changes only its visibility.
                holder.itemView.visibility = if (headerVisible) {
                    View.VISIBLE
                } else {
                    hiddenVisibility
                }
                holder.itemView.layoutParams?.height = if (headerVisible) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    0
                }
            }
            FOOTER_ITEM_VIEW_TYPE -> {
                holder.itemView.visibility = if (footerVisible) {
                    View.VISIBLE
                } else {
                    hiddenVisibility
                }
                holder.itemView.layoutParams?.height = if (footerVisible) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    0
                }
            }
            else -> {
                // The comment adapter casts the holder to CommentViewHolder and looks up its item
                // with the shifted index.
                photoCommentListAdapter.onBindViewHolder(holder, position - 2)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            PHOTO_ITEM_VIEW_TYPE -> {
                (photoView.parent as? ViewGroup)?.removeView(photoView)
                photoView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                return PlaceholderViewHolder(photoView)
            }
            HEADER_ITEM_VIEW_TYPE -> {
                // Inflating with a null root drops the layout root's params, so match-parent width
                // and wrap-content height are set explicitly.
                val headerView = LayoutInflater.from(photoView.context)
                    .inflate(Layouts.photo_comments_header, null)
                headerView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                return PlaceholderViewHolder(headerView)
            }
            FOOTER_ITEM_VIEW_TYPE -> {
                val footerView = LayoutInflater.from(photoView.context)
                    .inflate(Layouts.photo_comments_footer, null)
                footerView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                return PlaceholderViewHolder(footerView)
            }
            else -> {
                // The comment adapter creates comment rows, and creating one also starts that
                // row's refresh loop.
                return photoCommentListAdapter.onCreateViewHolder(parent, viewType)
            }
        }
    }

    /**
     * A bare holder for the photo, header and footer views, which have no binding of their own.
     */
    private class PlaceholderViewHolder(view: View) : ViewHolder(view)

}
