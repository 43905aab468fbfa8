/*
 * Shows a paged list of photo comments, each in a CommentView row, and keeps one reply selection
 * that sets every row's reply state. Callers install click, long-click, reply and clear callbacks
 * through the setters. Row clicks reach those callbacks through the private handle methods. Reply
 * clicks go through selectComment or clearSelection, which update the selection, rebind all rows
 * and then fire the callback. Every created holder starts a repeating main-thread redraw on the
 * shared handler, which runs until cancelPendingRefresh removes all of its callbacks.
 */
package app.photos

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.photo.CommentView
import ru.dalmenix.search2.activities.AnswerImageTarget
import ru.dalmenix.search2.activities.AvatarImageTarget
import ru.dalmenix.search2.data.PhotoCommentData
import ru.dalmenix.search2.data.StickerData

class PhotoCommentListAdapter(
    private val ownerProfileId: Long
) : PagedListAdapter<PhotoCommentData, ViewHolder>(CommentDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // PagedListAdapter gives null for a placeholder that is not loaded yet, and such a row is
        // left unbound.
        val item = getItem(position) ?: return
        (holder as? CommentViewHolder)?.apply {
            // The reply button follows the adapter-wide flag, and a row shows the replied-to state
            // only when its id equals selectedCommentId.
            widget.setReplyEnabled(replyEnabled)
            widget.setReplyState(item.id == selectedCommentId)
            // Listeners are set again on every bind, so they capture this bind's position and item
            // rather than those of the row the holder showed before.
            widget.setOnReplyClickListener { handleReplyClick(position, item, it) }
            itemView.setOnClickListener { handleItemClick(position, item, it) }
            itemView.setOnLongClickListener { handleItemLongClick(position, item, it) }
            bindComment(item, stickers)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val holder = CommentViewHolder(parent)
        // Each new holder starts its own redraw loop 100 ms later (see RefreshRunnable). Loops are
        // never stopped one by one, only all together through cancelPendingRefresh.
        handler.postDelayed(RefreshRunnable(holder, this), 100L)
        return holder
    }

    fun cancelPendingRefresh() {
        // A null token removes every callback and message on this handler, which stops the refresh
        // loops of all holders at once.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Bound to the main looper, so the delayed invalidate calls run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 0 means no comment is selected, and handleReplyClick relies on this.
     */
    var selectedCommentId: Long = 0L
        private set
    var selectedProfileId: Long = 0L
        private set
    /**
     * Off by default, so reply buttons stay disabled until setReplyEnabled(true).
     */
    private var replyEnabled: Boolean = false
    private var onReplyClick: (position: Int, item: PhotoCommentData) -> Unit = { _, _ -> }
    private var onItemClick: (position: Int, item: PhotoCommentData) -> Unit = { _, _ -> }
    private var onItemLongClick: (position: Int, item: PhotoCommentData) -> Boolean = { _, _ -> false }
    private var onClear: () -> Unit = {}
    private var stickers: List<StickerData> = emptyList()

    fun setReplyEnabled(replyEnabled: Boolean) {
        this.replyEnabled = replyEnabled
        // Turning replies off also drops the selection, which fires onClear. Every row is then
        // rebound to pick up the new flag.
        if (!replyEnabled) {
            clearSelection()
        }
        notifyDataSetChanged()
    }

    fun setStickers(stickers: List<StickerData>) {
        this.stickers = stickers
        notifyDataSetChanged()
    }

    fun setOnClearListener(listener: () -> Unit) {
        onClear = listener
    }

    fun setOnReplyClickListener(listener: (position: Int, item: PhotoCommentData) -> Unit) {
        onReplyClick = listener
    }

    fun setOnItemLongClickListener(listener: (position: Int, item: PhotoCommentData) -> Boolean) {
        onItemLongClick = listener
    }

    fun setOnItemClickListener(listener: (position: Int, item: PhotoCommentData) -> Unit) {
        onItemClick = listener
    }

    /**
     * Stores the comment id and its author id, which callers can read back. It then rebinds all
     * rows so only this one shows the reply state, and finally notifies onReplyClick.
     */
    fun selectComment(position: Int, item: PhotoCommentData) {
        selectedCommentId = item.id
        selectedProfileId = item.profileData.id
        notifyDataSetChanged()
        onReplyClick(position, item)
    }

    /**
     * Resets both ids to 0 and always fires onClear, even when nothing was selected.
     */
    fun clearSelection() {
        selectedCommentId = 0
        selectedProfileId = 0
        notifyDataSetChanged()
        onClear()
    }

    private fun handleReplyClick(position: Int, item: PhotoCommentData, view: View) {
        // Works as a toggle over the whole list. While any comment is selected, a reply click on
        // any row clears the selection instead of moving it. For example, with comment 7 selected,
        // a reply click on comment 9 resets both ids to 0 and fires onClear, and a second click
        // then selects 9.
        if (selectedCommentId == 0L) {
            selectComment(position, item)
        } else {
            clearSelection()
        }
    }

    private fun handleItemClick(position: Int, item: PhotoCommentData, view: View) {
        onItemClick(position, item)
    }

    private fun handleItemLongClick(position: Int, item: PhotoCommentData, view: View): Boolean {
        // Returns the callback's result, which tells the view whether the long press was consumed.
        // The default callback returns false.
        return onItemLongClick(position, item)
    }

    /**
     * Builds its CommentView in code and ties avatar and sticker image targets to that widget.
     */
    class CommentViewHolder(parent: ViewGroup) : ViewHolder(CommentView(parent.context)) {

        val widget: CommentView = itemView as CommentView
        private val avatarPresenter = AvatarImageTarget(widget)
        private val stickerPresenter = AnswerImageTarget(widget)

        init {
            // A view built in code has no layout params, so full width and wrap-content height are
            // set here.
            itemView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        fun bindComment(comment: PhotoCommentData, stickers: List<StickerData>) {
            itemView.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
            with(comment.profileData.profileInfo) {
                avatarPresenter.loadImage(avatar.toSmall())
                widget.bindProfile(
                    name,
                    gender,
                    age,
                    country,
                    city,
                    false
                )
                widget.setOnlineStatus(onlineStatus)
            }
            // A sticker is matched by both group id and sticker id against the list from
            // setStickers. If nothing matches, for example while that list is still empty,
            // showPhoto gets null, and the date and answer name are still shown.
            if (comment.taborCommentString.isSticker) {
                val sticker = stickers.firstOrNull {
                    it.groupId == comment.taborCommentString.stickerGroupId
                    && it.id == comment.taborCommentString.stickerId
                }
                if (sticker != null) {
                    stickerPresenter.loadAnswerImage(
                        sticker.url,
                        comment.photoCommentInfo.putDate,
                        comment.taborCommentString.answerName
                    )
                } else {
                    widget.showPhoto(null, comment.photoCommentInfo.putDate, comment.taborCommentString.answerName)
                }
            } else {
                // The text is shown without its answer part, and answerName is passed separately.
                widget.showText(
                    comment.taborCommentString.textWithoutAnswer,
                    comment.photoCommentInfo.putDate,
                    comment.taborCommentString.answerName
                )
            }
        }
    }

    // Redraws the comment widget every 100 ms until the adapter's handler callbacks are removed.
    class RefreshRunnable(private val holder: CommentViewHolder, private val adapter: PhotoCommentListAdapter) : Runnable {
        /**
         * Posting itself again keeps the loop going until removeCallbacksAndMessages is called on
         * the same handler.
         */
        override fun run() {
            holder.widget.invalidate()
            adapter.handler.postDelayed(this, 100L)
        }
    }

    class CommentDiffCallback() : DiffUtil.ItemCallback<PhotoCommentData>() {
        /**
         * Identity is the author id plus position and page, not the comment id.
         */
        override fun areItemsTheSame(oldItem: PhotoCommentData, newItem: PhotoCommentData): Boolean {
            return oldItem.profileData?.id == newItem.profileData?.id
                && oldItem.position == newItem.position
                && oldItem.page == newItem.page
        }

        /**
         * Contents also compare the comment id, text and the author's online status, so a status
         * change alone rebinds the row.
         */
        override fun areContentsTheSame(oldItem: PhotoCommentData, newItem: PhotoCommentData): Boolean {
            return oldItem.profileData?.id == newItem.profileData?.id
                && oldItem.id == newItem.id
                && oldItem.position == newItem.position
                && oldItem.page == newItem.page
                && oldItem.photoCommentInfo?.text == newItem.photoCommentInfo?.text
                && oldItem.profileData?.profileInfo?.onlineStatus == newItem.profileData?.profileInfo?.onlineStatus
        }
    }

}
