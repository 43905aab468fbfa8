/*
 * Builds rows for SystemEventData items in a paginated list, each showing a date and, when
 * present, an image, HTML text and a button. Each onCreateViewHolder call returns a new
 * SystemEventPaginationViewHolder. That holder inflates its views in createView and fills them in
 * onBindViewHolder. Taps on HTML links and on the button both go through createOpenLinkAction. For
 * a heart offer link, it passes the parsed numeric id to the optional Callback; for any other url,
 * it hands the url to TaborLinkRouter.
 */
package ru.dalmenix.search.activities.system_events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import org.quanotro.pagination_framework.PaginationAdapter

import ru.dalmenix.client.image_loader.ImageLoader
import ru.dalmenix.search.R
import ru.dalmenix.search.TaborLinkRouter
import ru.dalmenix.search.activities.CoreActivity
import ru.dalmenix.search.adapters.ImageViewTarget
import ru.dalmenix.search.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController
import app.delegates.ServiceDelegate
import ru.dalmenix.structures.SystemEventData

class SystemEventPaginationAdapter(
    private val activity: CoreActivity,
    private val callback: Callback?
) : PaginationAdapter<SystemEventData> {
    companion object {
        /**
         * Searched anywhere in the url; the id digits begin right after its first occurrence.
         */
        private const val HEART_OFFER_LINK = "/hearts/?from="
    }

    private val imageLoader: ImageLoader by ServiceDelegate(ImageLoader::class.java)

    override fun onCreateViewHolder(): PaginationAdapter.PaginationViewHolder<SystemEventData> {
        return SystemEventPaginationViewHolder()
    }

    interface Callback {
        fun checkRenleLioStatus(userId: Long)
    }

    /**
     * Its lateinit views are assigned only in createView, so createView must run before
     * onBindViewHolder or accessing them throws.
     */
    inner class SystemEventPaginationViewHolder : PaginationAdapter.PaginationViewHolder<SystemEventData>, HtmlTextViewController.OnLinkClickedListener {
        private lateinit var putDate: TaborRelativeDateTimeView
        private lateinit var imageView: ImageView
        private lateinit var textView: TextView
        private lateinit var button: Button
        private lateinit var router: TaborLinkRouter

        private lateinit var imageTarget: ImageViewTarget

        override fun createView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.system_event_item, parent, false)
            putDate = view.findViewById(R.id.putdate)
            imageView = view.findViewById(R.id.image)
            textView = view.findViewById(R.id.text)
            button = view.findViewById(R.id.button)
            imageTarget = ImageViewTarget(imageView)
            router = TaborLinkRouter(activity)
            return view
        }

        override fun onBindViewHolder(data: SystemEventData, position: Int) {
            // Hide every optional part first, so a holder bound again doesn't keep showing views
            // from earlier data.
            imageView.visibility = View.GONE
            textView.visibility = View.GONE
            button.visibility = View.GONE

            putDate.setDate(data.putDate.toLocalDate())

            if (data.img.isNotEmpty()) {
                imageLoader.loadImageToTarget(imageTarget, data.img)
                imageView.visibility = View.VISIBLE
            }

            if (data.text.isNotEmpty()) {
                val controller = HtmlTextViewController(textView)
                controller.setHtmlTextFromString(data.text)
                controller.setOnLinkClickedListener(this)
                textView.visibility = View.VISIBLE
            }

            if (data.button.href.isNotEmpty() && data.button.text.isNotEmpty()) {
                button.text = data.button.text
                // Each bind replaces the listener, so a tap uses the href of the item bound last.
                button.setOnClickListener { createOpenLinkAction(data.button.href) }
                button.visibility = View.VISIBLE
            }
        }

        fun createOpenLinkAction(url: String) {
            // Heart offer links carry the user id after the marker; it runs up to the first non-digit
            if (url.contains(HEART_OFFER_LINK)) {
                val startIndex = url.indexOf(HEART_OFFER_LINK) + HEART_OFFER_LINK.length

                // Starting one before startIndex makes the substring empty when no digits follow;
                // e.g. "/hearts/?from=42x" yields "42", "/hearts/?from=abc" yields "".
                var searchIndex = startIndex - 1
                for (endIndex in startIndex until url.length) {
                    if (!url[endIndex].isDigit()) break
                    searchIndex = endIndex
                }

                val idString = url.substring(startIndex, searchIndex + 1)

                // An empty or overflowing digit run makes toLongOrNull return null, and then
                // nothing is called and the router isn't used.
                idString.toLongOrNull()?.let { callback?.checkRenleLioStatus(it) }
            } else {
                router.onLinkClicked(url)
            }
        }

        override fun onLinkClicked(url: String) {
            createOpenLinkAction(url)
        }
    }
}
