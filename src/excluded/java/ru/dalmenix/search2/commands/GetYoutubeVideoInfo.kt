/*
 * Fetches a YouTube video's title from the Google Data API. makeRequest builds the URL from the
 * video id and API key, and parseResponse then fills title.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetYoutubeVideoInfo(private val videoId: String, private val googleApiKey: String) : TaborCommand {
    /**
     * Set only by parseResponse, so reading it before a response has been parsed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var title: String

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            url = "https://www.googleapis.com/youtube/v3/videos?part=snippet&id=$videoId&key=$googleApiKey"
            // Signing is turned off because the request goes to a Google host, not the app's own
            // API.
            isNeedSignRequest = false
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // Only the first element of "items" is read, which is the entry for the single requested
        // id.
        title = SafeJsonObject(response?.body).getJsonArray("items").getJsonObject(0).getJsonObject("snippet").getString("title")
    }
}
