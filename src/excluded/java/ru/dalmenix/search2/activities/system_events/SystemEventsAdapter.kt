/*
 * Shows system event rows in a paginated list. Each holder inflates one row and hides the image,
 * text and button before each bind. It then shows each of them only when its data is non-empty.
 * Links tapped in the text and the button's href both go through handleUrl. That method reports
 * heart links with a numeric user id to the optional UserClickCallback and hands any other URL to
 * a DeepLinkHandler made for the activity. createView must run before onBindViewHolder, because
 * binding writes to the lateinit views it assigns.
 */
package ru.dalmenix.search2.activities.system_events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.delegates.DeepLinkHandler
import app.delegates.ServiceDelegate
import app.call.ImageTarget
import resources.LayoutRes2
import resources.ResourceIds2
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.SystemEventData
import ru.dalmenix.search2.utils.pagination_framework.PaginationAdapter
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import spans.TextSpanHelper

@StabilityInferred(parameters = 0)
class SystemEventsAdapter(private val activity: EdgeToEdgeActivity, private val callback: UserClickCallback?) : PaginationAdapter<SystemEventData> {
    /**
     * The adapter holds this property, so every holder loads images through this one delegated
     * loader.
     */
    private val imageLoader: ImageLoader by ServiceDelegate(ImageLoader::class.java)

    override fun onCreateViewHolder(): PaginationAdapter.PaginationViewHolder<SystemEventData> = SystemEventViewHolder()

    /**
     * Receives only ids parsed from heart links. Since the adapter's callback is nullable, those
     * taps do nothing when no callback was given.
     */
    interface UserClickCallback {
        fun onUserSelected(userId: Long)
    }

    /**
     * Declared inner so it can read the adapter's activity, callback and imageLoader.
     */
    private inner class SystemEventViewHolder : PaginationAdapter.PaginationViewHolder<SystemEventData>, TextSpanHelper.TextSpanCallback {
        private lateinit var putDate: TaborRelativeDateTimeView
        private lateinit var imageView: ImageView
        private lateinit var textView: TextView
        private lateinit var button: Button
        private lateinit var imageTarget: ImageTarget
        private lateinit var router: DeepLinkHandler

        /**
         * A heart link never reaches the router, even when its id is bad. With "/hearts/?from=abc"
         * the digit run is empty, toLongOrNull gives null, and the tap is ignored.
         */
        private fun handleUrl(url: String) {
            // Heart links carry the user id after "from="; every other link goes to the router
            if (url.contains("/hearts/?from=")) {
                val offset = url.indexOf("/hearts/?from=")
                // 14 is the length of "/hearts/?from=". The id is the run of digits that starts
                // there, so "/hearts/?from=42" gives "42".
                val userId = url.substring(offset + 14).takeWhile { it.isDigit() }
                // A digit run too long for a Long also gives null here, so no callback is made.
                userId.toLongOrNull()?.let { callback?.onUserSelected(it) }
            } else {
                router.openUrl(url)
            }
        }

        /**
         * Called for links in the body text, because onBindViewHolder registers this holder as the
         * TextSpanHelper callback.
         */
        override fun onUrlClick(url: String) {
            handleUrl(url)
        }

        /**
         * Fills every lateinit field. Each holder gets its own ImageTarget and DeepLinkHandler.
         */
        override fun createView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes2.systemEventItem, parent, false)
            putDate = view.findViewById(ResourceIds2.dateView)
            imageView = view.findViewById(ResourceIds2.imageView)
            textView = view.findViewById(ResourceIds2.textView)
            button = view.findViewById(ResourceIds2.button)
            imageTarget = ImageTarget(imageView)
            router = DeepLinkHandler(activity)
            return view
        }

        /**
         * Holders are reused, so all optional views are hidden first. Without this, a row reused
         * from an event with an image would keep showing that image.
         */
        override fun onBindViewHolder(data: SystemEventData, position: Int) {
            imageView.visibility = View.GONE
            textView.visibility = View.GONE
            button.visibility = View.GONE

            putDate.setDate(data.putDate.toLocalDate())
            if (data.img.isNotEmpty()) {
                imageLoader.loadImageToTarget(imageTarget, data.img)
                imageView.visibility = View.VISIBLE
            }
            if (data.text.isNotEmpty()) {
                // A new helper is made on every bind, and its callback is this holder, so text
                // link taps end in handleUrl.
                val textSpanHelper = TextSpanHelper(textView)
                textSpanHelper.setText(data.text)
                textSpanHelper.setCallback(this)
                textView.visibility = View.VISIBLE
            }
            // The button appears only when both href and text are non-empty.
            if (data.button.href.isNotEmpty() && data.button.text.isNotEmpty()) {
                button.text = data.button.text
                // The listener captures this bind's data and is replaced on each later bind that
                // shows the button.
                button.setOnClickListener { onButtonClick(data, it) }
                button.visibility = View.VISIBLE
            }
        }

        /**
         * Sends the button's href through the same path as text links, so a heart href on the
         * button also reports a user id.
         */
        private fun onButtonClick(data: SystemEventData, view: View) {
            handleUrl(data.button.href)
        }
    }
}
