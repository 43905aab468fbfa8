/*
 * Shows system events in a RecyclerView, one row per event with a date, an optional image,
 * optional HTML text and an optional button. updateItems diffs the current list against the new
 * one, with putDate as each item's identity, then swaps the list and sends the changes to the
 * adapter. The button and the links in the text both go through openUrl: a link holding
 * "/hearts/?from=" yields a numeric user id for UserClickListener, and any other link goes to the
 * DeepLinkHandler. Only the last row gets a bottom margin.
 */
package app.events

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.links.DeepLinkHandler
import imageloading.ImageViewTarget
import resources.Ids
import resources.Layouts
import ru.dalmenix.structures.SystemEventData
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController

class SystemEventAdapter(
    private val router: DeepLinkHandler,
    private val callback: UserClickListener
): RecyclerView.Adapter<SystemEventAdapter.EventViewHolder>() {

    /**
     * Replaced only by updateItems; onBindViewHolder and getItemCount read it, so it must already
     * hold the new list when changes are dispatched.
     */
    private var items =  emptyList<SystemEventData>()

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = items[position]
        holder.bind(event)

        // The margin is set on every bind, including to 0, because a recycled view may still carry
        // the margin it had as the last row.
        val lp = holder.itemView.layoutParams
        if (lp is RecyclerView.LayoutParams)
            lp.bottomMargin =
                if (position == itemCount - 1)
                    run {
                        val bottomMargin = 12f
                        val res = holder.itemView.resources
                        // Converts 12dp to pixels with the screen density; at density 2.0 this
                        // gives 24f, and toInt truncates any fraction.
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            bottomMargin,
                            res.displayMetrics
                        )
                    }.toInt()
                else
                    0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        return EventViewHolder(parent, router, callback)
    }

    /**
     * Заполнить список акуальными данными
     */
    fun updateItems(value: List<SystemEventData>) {
        // The diff runs right here on the calling thread and reads items as the old list, so items
        // must not be reassigned until it returns.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getOldListSize(): Int {
                return items.size
            }

            override fun getNewListSize(): Int {
                return value.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Two events with the same putDate count as the same row, and only their contents
                // are compared.
                return items[oldItemPosition].putDate == value[newItemPosition].putDate
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = items[oldItemPosition]
                val newItem = value[newItemPosition]
                return oldItem.putDate == newItem.putDate &&
                    oldItem.text == newItem.text &&
                    oldItem.img == newItem.img &&
                    oldItem.button.href == newItem.button.href &&
                    oldItem.button.text == newItem.button.text
            }
        })

        // Assigning before dispatch matters, because the rebinds that the dispatched notifications
        // trigger read items.
        items = value
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * View holder для класса адаптера
     */
    class EventViewHolder(
        parent: ViewGroup,
        private val router: DeepLinkHandler,
        private val callback: UserClickListener
    ) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(Layouts.t_item_system_event, parent, false)
        ), HtmlTextViewController.OnLinkClickedListener {

        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        private val dateTimeView: TaborRelativeDateTimeView =
            itemView.findViewById(Ids.systemEventDateTime)
        private val imageView: ImageView =
            itemView.findViewById(Ids.systemEventImage)
        private val textView: TextView =
            itemView.findViewById(Ids.systemEventText)
        private val button: Button =
            itemView.findViewById(Ids.systemEventButton)

        /**
         * One image target per holder is reused for every event bound to it.
         */
        private val imageLoader = ImageViewTarget(imageView)

        // Обрабатывает внутренние ссылки, обрезает ссылку до id пользователя
        private fun openUrl(url: String) {
            val pathToUserId = "/hearts/?from="
            // The marker may sit anywhere in the URL; without it the whole URL goes to the router
            // unchanged.
            if (!url.contains(pathToUserId)) {
                router.onLinkClicked(url)
                return
            }
            // The id is the run of digits just after the marker; "x/hearts/?from=123&a=5" gives
            // "123", and a link with no digits there does nothing.
            val idStartIndex = url.indexOf(pathToUserId) + pathToUserId.length
            val userId = url.substring(idStartIndex).takeWhile { it.isDigit() }
            // A run of digits too long for a Long also gives null, so no callback is made.
            userId.toLongOrNull()?.let { callback.onUserClick(it) }
        }

        fun bind(systemEvent: SystemEventData) {
            dateTimeView.setDateTime(systemEvent.putDate)

            // An empty image path hides the view instead of loading anything.
            if (systemEvent.img.isNotEmpty()) {
                imageLoader.loadImage(systemEvent.img)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }

            if (systemEvent.text.isNotEmpty()) {
                textView.text = systemEvent.text
                // The helper is attached on every bind with text, so link clicks reach this
                // holder's onLinkClicked.
                val spanHelper = HtmlTextViewController.wrap(textView)
                spanHelper.setOnLinkClickedListener(this)
                spanHelper.setLinkColorResolver(router)
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }

            // The button shows only when both href and text are non-empty; the listener is
            // replaced on each bind so it captures this event's href.
            if (systemEvent.button.href.isNotEmpty() && systemEvent.button.text.isNotEmpty()) {
                button.text = systemEvent.button.text
                button.setOnClickListener {
                    openUrl(systemEvent.button.href)
                }
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }

        /**
         * Links tapped in the HTML text go through the same routing as the button.
         */
        override fun onLinkClicked(url: String) {
            openUrl(url)
        }
    }

    /**
     * Callback, вызывает метод при клике на ссылку внутри тега hearts
     */
    interface UserClickListener {
        /**
         * Receives the id parsed from a "/hearts/?from=" link.
         */
        fun onUserClick(userId: Long)
    }
}
