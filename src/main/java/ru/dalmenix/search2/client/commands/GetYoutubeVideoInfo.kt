/*
 * Looks up a video's title through the YouTube Data API videos endpoint. It passes videoId and
 * googleApiKey in the query and reads the snippet title of the first returned item.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetYoutubeVideoInfo(
  private val videoId: String,
  private val googleApiKey: String,
) : TaborCommand {

  lateinit var title: String

  override fun makeRequest(): TaborHttpRequest {
    val request = TaborHttpRequest()
    request.setUrl("https://www.googleapis.com/youtube/v3/videos?part=snippet&id=$videoId&key=$googleApiKey")
    // The full URL takes the place of the path the other commands set, and request signing is
    // switched off for it.
    request.isNeedSignRequest = false
    return request
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val main = SafeJsonObject(response.body)
    title = main.getJsonArray("items").getJsonObject(0).getJsonObject("snippet").getString("title")
  }
}
