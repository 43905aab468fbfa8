/*
 * Loads the result of one test a given user passed, with testId in the path and userId as a query
 * parameter. parseResponse reads only test_id, title, description and result. The question count,
 * question, answers, percentages and like mark are passed as zero, null or empty, and the argument
 * that GetTestCommand fills from "public" is fixed to true.
 */
package ru.dalmenix.search2.client.commands

import java.util.Collections

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.tests.TestAnswer
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetUserPassedTestCommand(
  private val userId: Long,
  private val testId: Long,
) : TaborCommand {

  lateinit var test: TestData
    private set

  override fun makeRequest(): TaborHttpRequest {
    val request = TaborHttpRequest()
    request.path = "/tests/user_tests/$testId"
    request.setQueryParameter("user_id", userId.toString())
    return request
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val main = SafeJsonObject(response.body)
    test = TestData.get(
      main.getLong("test_id"),
      main.getString("title"),
      main.getString("description"),
      0, null,
      Collections.EMPTY_LIST as List<TestAnswer>,
      main.getString("result"),
      0, null, true, 0
    )
  }
}
