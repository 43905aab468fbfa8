/*
 * Displays one shared header view, the comment rows and an optional footer in a RecyclerView.
 * Adapter position 0 is the header, positions 1 to size hold comments, and size + 1 is the footer
 * when showFooter is true. submitList diffs the old and new lists with DiffUtil and forwards each
 * update shifted by one to make room for the header. Every comment holder that is created starts a
 * self-reposting redraw loop on the shared main-thread handler, and those loops run until
 * cancelPendingCallbacks is called. replyId holds the selected reply target, and changing it
 * rebinds every row.
 */
package app.statuscomments

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.data.StatusCommentData
import app.photo.CommentView
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.activities.AnswerImageTarget
import ru.dalmenix.search2.activities.AvatarImageTarget
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.widgets.BalloonWidget
import ru.dalmenix.search2.widgets.TitleWidget

class CommentsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only by submitList, so the diff always runs against the list that is actually on
     * screen.
     */
    var currentList = emptyList<StatusCommentData>()
        private set

    private var onItemClick: (Int, StatusCommentData) -> Unit = { _, _ -> }
    private var onItemLongClick: (Int, StatusCommentData) -> Boolean = { _, _ -> false }
    private var onReplyClick: (Int, StatusCommentData) -> Unit = { _, _ -> }
    private var onFooterClick: () -> Unit = {}
    private var stickers = emptyList<StickerData>()

    /**
     * Zero means no comment is selected for reply. Every assignment, even of the same value, calls
     * notifyDataSetChanged, so all rows rebind and pick up the new reply highlight.
     */
    var replyId: Long = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A single handler is shared by all BalloonRefreshTask instances, so cancelPendingCallbacks
     * can stop every refresh loop at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The header is inflated once per adapter, without a parent. The lazy widget lookups below
     * read from this instance, so they work before any header holder is bound.
     */
    private val headerView = LayoutInflater.from(context).inflate(LayoutRes.commentsHeader, null)
    val titleWidget by lazy { headerView.findViewById<TitleWidget>(ResourceIds.titleWidget) }
    val balloonWidget by lazy {
        headerView.findViewById<BalloonWidget>(ResourceIds.balloonWidget)
    }
    val footerText by lazy { headerView.findViewById<TextView>(ResourceIds.footerText) }
    val countText by lazy { headerView.findViewById<TextView>(ResourceIds.countText) }

    /**
     * Notifies only on a real change, because toggling this value adds or removes the last adapter
     * position.
     */
    var showFooter = false
        set(value) {
            val oldValue = field
            field = value
            if (field != oldValue) {
                notifyDataSetChanged()
            }
        }


    fun setOnItemClick(onItemClick: (Int, StatusCommentData) -> Unit) {
        this.onItemClick = onItemClick
    }

    fun setOnItemLongClick(onItemLongClick: (Int, StatusCommentData) -> Boolean) {
        this.onItemLongClick = onItemLongClick
    }

    fun setOnReplyClick(onReplyClick: (Int, StatusCommentData) -> Unit) {
        this.onReplyClick = onReplyClick
    }

    fun setOnFooterClick(onFooterClick: () -> Unit) {
        this.onFooterClick = onFooterClick
    }

    fun setStickers(stickers: List<StickerData>) {
        this.stickers = stickers
        notifyDataSetChanged()
    }

    /**
     * With 3 comments, position 0 is the header, positions 1 to 3 are comments and position 4 is
     * the footer. When showFooter is false, getItemCount returns 4, so position 4 is never
     * requested.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HEADER
            currentList.size + 1 -> FOOTER
            else -> COMMENT
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                (headerView.parent as? ViewGroup)?.removeView(headerView)
                headerView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                HeaderHolder(headerView)
            }

            FOOTER -> {
                val frame = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.commentsFooter, parent, false)
                FooterHolder(frame)
            }

            else -> CommentHolder(parent).also {
                // After 100 ms the task redraws the widget and reposts itself. A loop is started
                // for every holder created, and it keeps running until cancelPendingCallbacks.
                handler.postDelayed(
                    BalloonRefreshTask(it, this),
                    100,
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // One header slot is always present, so an empty list still yields 1 item, or 2 with the
        // footer.
        return currentList.size + 1 + if (showFooter) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == HEADER || type == FOOTER) return
        // Removes the header offset, so adapter position 1 maps to currentList[0].
        val commentIndex = position - 1
        val comment = currentList[commentIndex]

        (holder as CommentHolder).getCommentWidget().setReplyState(comment.id == replyId)
        holder.getCommentWidget().setOnReplyClickListener {
            // Toggles reply mode: selects this comment or cancels the current reply
            if (replyId == 0L) {
                replyId = comment.id
                onReplyClick(commentIndex, comment)
            } else {
                replyId = 0
                onFooterClick()
            }
        }
        // The index and comment captured here are fixed at bind time and stay valid until the row
        // is rebound.
        holder.itemView.setOnClickListener {
            onItemClick(commentIndex, comment)
        }
        holder.itemView.setOnLongClickListener {
            onItemLongClick(commentIndex, comment)
        }
        holder.bind(comment, stickers)
    }


    fun submitList(list: List<StatusCommentData>) {
        // The diff is computed before the swap, so the callback compares the previous list with
        // the new one.
        val diffResult = DiffUtil.calculateDiff(CommentDiffCallback(currentList, list))
        // currentList is assigned before the updates are dispatched, so any rebinding they trigger
        // reads the new list.
        currentList = list
        diffResult.dispatchUpdatesTo(AdapterUpdateCallback())
    }

    fun cancelPendingCallbacks() {
        // A null token removes every pending runnable on this handler, including all redraw loops.
        handler.removeCallbacksAndMessages(null)
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)
    class FooterHolder(view: View) : RecyclerView.ViewHolder(view)


    // Shifts list positions by one to account for the header item
    private inner class AdapterUpdateCallback : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position + 1, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position + 1, count)
        }

        /**
         * Both ends of a move are shifted past the header, so a diff move from 0 to 2 becomes
         * adapter positions 1 to 3.
         */
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition + 1, toPosition + 1)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            notifyItemRangeChanged(position + 1, count, payload)
        }
    }

    // Redraws the comment widget every 100 ms until the adapter's callbacks are cancelled
    class BalloonRefreshTask(
        private val holder: CommentHolder,
        private val adapter: CommentsAdapter,
    ) : Runnable {

        override fun run() {
            holder.getCommentWidget().invalidate()
            // Reposting itself means a single initial post repeats forever until the handler's
            // callbacks are removed.
            adapter.handler.postDelayed(this, 100L)
        }
    }

    private class CommentDiffCallback(
        private val oldList: List<StatusCommentData>,
        private val newList: List<StatusCommentData>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * A comment's identity is the pair of its position and page fields, not its id. Two
         * entries with the same pair are treated as the same row, and the diff may report that row
         * as changed or moved.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.position == newItem.position && oldItem.page == newItem.page
        }

        /**
         * Only these fields are compared. A change to any other field, such as putDate or a
         * profile name, does not cause a rebind through submitList.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.position == newItem.position
                    && oldItem.page == newItem.page
                    && oldItem.text == newItem.text
                    && oldItem.profileData.id == newItem.profileData.id
                    && oldItem.profileData.profileInfo?.onlineStatus == newItem.profileData.profileInfo?.onlineStatus
        }
    }

    class CommentHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(CommentView(parent.context)) {

        /**
         * The cast always succeeds, because the constructor passes a CommentView as the itemView.
         */
        private val commentWidget: CommentView = itemView as CommentView
        private val avatarLoader = AvatarImageTarget(commentWidget)

        private val stickerBinder = AnswerImageTarget(commentWidget)

        init {
            itemView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        fun bind(
            comment: StatusCommentData,
            stickers: List<StickerData>,
        ) {
            // The width is forced back to MATCH_PARENT on every bind, whichever LayoutParams type
            // the parent has assigned.
            itemView.layoutParams?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val profile = comment.profileData.profileInfo

            avatarLoader.loadImage(profile.avatar.toSmall())

            commentWidget.bindProfile(
                name = profile.name,
                gender = profile.gender,
                age = profile.age,
                country = profile.country,
                city = profile.city,
                vip = false,
            )

            commentWidget.setOnlineStatus(profile.onlineStatus)

            // A sticker is looked up by both its group id and its id. If it is found, its image is
            // loaded. If it is not found, for example before setStickers has been called, the row
            // shows an empty photo with the date and answer name, and the later setStickers call
            // rebinds the row.
            if (comment.asTaborCommentString().isSticker) {
                val sticker = stickers.firstOrNull {
                    it.groupId == comment.asTaborCommentString().stickerGroupId
                            && it.id == comment.asTaborCommentString().stickerId
                }
                sticker?.let {
                    stickerBinder.loadAnswerImage(
                        url = sticker.url,
                        putDate = comment.putDate,
                        answerAuthor = comment.asTaborCommentString().answerName,
                    )
                }

                if (sticker == null) {
                    commentWidget.showPhoto(
                        null,
                        comment.putDate,
                        comment.asTaborCommentString().answerName,
                    )
                }
            } else {
                // Non-sticker comments show their text with the answer part removed, while the
                // answer name is passed separately.
                val resultText = comment.asTaborCommentString().textWithoutAnswer
                commentWidget.showText(
                    resultText,
                    comment.putDate,
                    comment.asTaborCommentString().answerName,
                )
            }
        }

        fun getCommentWidget(): CommentView {
            return commentWidget
        }

    }

    companion object {

        /**
         * These view type codes only need to be distinct, since getItemViewType and
         * onCreateViewHolder compare against them.
         */
        private const val HEADER = 1
        private const val COMMENT = 2
        private const val FOOTER = 3
    }
}
