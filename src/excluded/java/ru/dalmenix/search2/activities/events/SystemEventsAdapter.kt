/*
 * Shows system events in a RecyclerView. Each row has a relative date, an optional image, optional
 * link-aware text and an optional button. Assigning systemEvents diffs the new list against the
 * current one and sends only the changed positions to the adapter. Holders find their views once
 * and refill them on every bind. Links tapped in the text and on the button both go through
 * createOpenLinkAction, which either passes a parsed user id to Callback or forwards the url to
 * TaborLinkRouter.
 */
package ru.dalmenix.search2.activities.events

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.dalmenix.search.R
import ru.dalmenix.search2.TaborLinkRouter
import ru.dalmenix.search2.activities.utils.targets.ImageTarget
import ru.dalmenix.search2.data.SystemEventData
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.controllers.HtmlTextViewController

class SystemEventsAdapter(private val router: TaborLinkRouter, private val callback: Callback) :
    RecyclerView.Adapter<SystemEventsAdapter.SystemEventHolder>() {

    /**
     * The setter runs only on assignment, so updates must assign a new list for the adapter to be
     * notified.
     */
    var systemEvents: List<SystemEventData> = listOf()
        set(value) {
            // The diff is computed before field changes, so systemEvents still returns the old
            // list while value is the new one. The calculation runs synchronously on the calling
            // thread.
            val calculateDiff =
                DiffUtil.calculateDiff(
                    object : DiffUtil.Callback() {
                        override fun getOldListSize(): Int = systemEvents.size

                        override fun getNewListSize(): Int = value.size

                        // Identity is the putDate alone, so two events with equal putDate count as
                        // the same item.
                        override fun areItemsTheSame(
                            oldItemPosition: Int,
                            newItemPosition: Int,
                        ): Boolean =
                            systemEvents[oldItemPosition].putDate == value[newItemPosition].putDate

                        // Every shown field is compared. A changed text, image or button under the
                        // same putDate therefore triggers a rebind of that row.
                        override fun areContentsTheSame(
                            oldItemPosition: Int,
                            newItemPosition: Int,
                        ): Boolean {
                            val oldItem = systemEvents[oldItemPosition]
                            val newItem = value[newItemPosition]
                            return oldItem.putDate == newItem.putDate &&
                                oldItem.text == newItem.text &&
                                oldItem.img == newItem.img &&
                                oldItem.button.href == newItem.button.href &&
                                oldItem.button.text == newItem.button.text
                        }
                    },
                )

            // The field is set before dispatching because the notifications make RecyclerView read
            // getItemCount and bind rows from the new list.
            field = value
            calculateDiff.dispatchUpdatesTo(this)
        }

    override fun getItemCount(): Int = systemEvents.size

    /**
     * The margin is written on every bind, not only for the last row, because holders are
     * recycled. A holder once bound last would otherwise carry 12dp to other positions. The dp
     * value scales with display density, so at density 3 it becomes 36 px.
     */
    override fun onBindViewHolder(holder: SystemEventHolder, position: Int) {
        holder.setSystemEvent(systemEvents[position])
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is RecyclerView.LayoutParams) {
            layoutParams.bottomMargin =
                if (position == systemEvents.size - 1) {
                    TypedValue
                        .applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            holder.itemView.resources.displayMetrics,
                        ).toInt()
                } else {
                    0
                }
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemEventHolder =
        SystemEventHolder(parent, router, callback)

    /**
     * Receives only the user id parsed from a heart offer link. All other links go to the router.
     */
    interface Callback {
        fun checkRenleLioStatus(userId: Long)
    }

    class SystemEventHolder(
        parent: ViewGroup,
        private val router: TaborLinkRouter,
        private val callback: Callback,
    ) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.system_event_item2,
                parent,
                false,
            ),
        ),
        HtmlTextViewController.OnLinkClickedListener {
        private val putdateView = itemView.findViewById<TaborRelativeDateTimeView>(R.id.putdateView)
        private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
        private val textView = itemView.findViewById<TextView>(R.id.textView)
        private val buttonView = itemView.findViewById<Button>(R.id.buttonView)
        /**
         * Created once per holder and reused across binds of different events.
         */
        private val imageTarget = ImageTarget(imageView)

        /**
         * Each block either fills and shows a view or hides it, so a recycled holder shows nothing
         * left over from its previous event. The text is wrapped again on every bind, which sets
         * this holder as the link listener and the router as the link colour resolver.
         */
        fun setSystemEvent(systemEvent: SystemEventData) {
            putdateView.setDateTime(systemEvent.putDate)
            if (systemEvent.img.isNotEmpty()) {
                imageTarget.load(systemEvent.img)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
            if (systemEvent.text.isNotEmpty()) {
                textView.text = systemEvent.text
                val controller = HtmlTextViewController.wrap(textView)
                controller.setOnLinkClickedListener(this)
                controller.setLinkColorResolver(router)
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
            // The button appears only when both href and text are non-empty. Its click listener
            // captures this event's href and is replaced on the next bind.
            if (systemEvent.button.href.isNotEmpty() && systemEvent.button.text.isNotEmpty()) {
                buttonView.text = systemEvent.button.text
                buttonView.setOnClickListener {
                    createOpenLinkAction(systemEvent.button.href)
                }
                buttonView.visibility = View.VISIBLE
            } else {
                buttonView.visibility = View.GONE
            }
        }

        // Heart offer links carry the user id right after the prefix; other links go to the router.
        private fun createOpenLinkAction(url: String) {
            if (url.contains(HEART_OFFER_LINK)) {
                // The id runs from just after the first prefix up to the first non-digit. For
                // "/hearts/?from=4521&a=5", startId is 0 + 14 = 14 and endId is 18, giving 4521;
                // a link with no digits there does nothing.
                val startId = HEART_OFFER_LINK.length + url.indexOf(HEART_OFFER_LINK)
                val endId = (startId until url.length).firstOrNull { !url[it].isDigit() } ?: url.length
                url.substring(startId, endId).toLongOrNull()?.let { callback.checkRenleLioStatus(it) }
            } else {
                router.onLinkClicked(url)
            }
        }

        /**
         * Links tapped inside the HTML text take the same route as the button.
         */
        override fun onLinkClicked(url: String) {
            createOpenLinkAction(url)
        }

        companion object {
            /**
             * Matched anywhere in the url with contains, not only at its start.
             */
            private const val HEART_OFFER_LINK = "/hearts/?from="
        }
    }
}
