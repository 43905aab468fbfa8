/*
 * Fetches one page of the tests a user has passed, optionally with a total counter. makeRequest
 * sends the page, the user id and the two require flags. parseResponse maps each item to a short
 * TestData through getForUserList and, when the counter was requested, fills count and pageCount,
 * which otherwise stay 0.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetUserPassedTestsCommand(
  private val userId: Long,
  private val page: Int = 1,
  private val requireItems: Boolean,
  private val requireCounter: Boolean,
) : TaborCommand {

  var count: Int = 0
    private set

  var pageCount: Int = 0
    private set

  val tests = ArrayList<TestData>()

  override fun makeRequest(): TaborHttpRequest {
    val request = TaborHttpRequestFactory.create("/tests/user_tests")
    request.setQueryParameter("page", page.toString())
    request.setQueryParameter("user_id", userId.toString())
    // require[items] is always sent, as "true" or "false", while require[counter] is sent only
    // when wanted.
    request.setQueryParameter("require[items]", if (requireItems) "true" else "false")
    if (requireCounter) {
      request.setQueryParameter("require[counter]", "true")
    }
    return request
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val main = SafeJsonObject(response.body)
    val items = main.getJsonArray("items")

    for (i in 0 until items.length()) {
      val o = items.getJsonObject(i)
      tests.add(TestData.getForUserList(
        o.getLong("test_id"),
        o.getString("title"),
        o.getBoolean("public")
      ))
    }

    // This uses the same flag that added require[counter], so the counter object is read only when
    // it was asked for.
    if (requireCounter) {
      val counter = main.getJsonObject("counter")
      pageCount = counter.getInteger("page_count")
      count = counter.getInteger("count")
    }
  }
}
