/*
 * Builds a GET request for one page of comments on a photo and turns the reply into PhotoComment
 * records. makeRequest sends the page, the page size and the photo id, and parseResponse reads the
 * total counter and one user-and-comment pair per item. The results build up in the public fields
 * commentsCount and photoComments, so callers read them after parseResponse.
 */
package ru.dalmenix.search2.client.commands

import org.joda.time.DateTime
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PhotoCommentListCommand(private val profileId: Long, private val photoId: Long, private val albumId: Long, private val page: Int) : TaborCommand {
  /**
   * Holds the server's counter.count, which is the total across all pages, not the number of items
   * in this page.
   */
  var commentsCount = 0
  /**
   * parseResponse appends here without clearing, so a second response parsed by the same instance
   * adds to the earlier records.
   */
  val photoComments: MutableList<PhotoComment> = ArrayList<PhotoComment>()

  data class PhotoComment(
    val id: Long,
    val profileId: Long,
    val userName: String,
    val avatar: Avatar,
    val age: Int,
    val gender: Gender,
    val country: Country,
    val city: String,
    val onlineStatus: OnlineStatus,
    val lastVisitTime: DateTime,
    val text: String,
    val putDate: DateTime
  )

  override fun makeRequest(): TaborHttpRequest {
    val request = TaborHttpRequestFactory.create("/comments", "GET")
    // page is zero-based on this side and one-based in the query, so page 0 asks for page 1.
    request.setQueryParameter("page", (page + 1).toString())
    request.setQueryParameter("limit", ITEMS_PER_PAGE.toString())
    // Only whether albumId is zero reaches the request: 0 selects "photo", and any other value
    // selects "album_photo".
    request.setQueryParameter("type", if (albumId == 0L) "photo" else "album_photo")
    request.setQueryParameter("id", photoId.toString())
    // Both "items" and "counter" are requested because parseResponse reads both keys from the
    // reply.
    request.setQueryParameter("require[items]", "true")
    request.setQueryParameter("require[counter]", "true")
    return request
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val json = SafeJsonObject(response.body)
    val itemsArray = json.getJsonArray("items")
    commentsCount = json.getJsonObject("counter").getInteger("count")
    var i = 0
    val cnt = itemsArray.length()
    while (i < cnt) {
      val item = itemsArray.getJsonObject(i)
      val jsonComment = item.getJsonObject("comment")
      // The wrappers supply the typed readers used below, such as avatar, gender, country, status
      // and dates, while plain fields are read from the raw objects.
      val comment = SafeJsonObjectExtended(jsonComment)
      val jsonUser = item.getJsonObject("user")
      val user = SafeJsonObjectExtended(jsonUser)
      val id = jsonComment.getLong("id")
      val profileId = jsonUser.getLong("id")
      val userName = jsonUser.getString("username")
      val avatar = user.avatar("avatar_url")
      val age = jsonUser.getInteger("age")
      val gender = user.gender("sex")
      val country = user.country("country_id")
      val city = jsonUser.getString("city")
      val onlineStatus = user.onlineStatus("online_status")
      val lastVisitTime = user.dateTime("last_visit_time")
      // Shortcodes in the comment text are replaced before the text is stored.
      val text = EmojiShortcodeReplacer.replaceShortcodes(jsonComment.getString("text"))
      val putDate = comment.dateTime("putdate")
      photoComments.add(
        PhotoComment(
          id, profileId, userName, avatar, age, gender, country, city, onlineStatus, lastVisitTime, text, putDate
        )
      )
      ++i
    }
  }

  companion object {
    /**
     * Page size, also sent as the "limit" parameter.
     */
    const val ITEMS_PER_PAGE = 20
  }
}
