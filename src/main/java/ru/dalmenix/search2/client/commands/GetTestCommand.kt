/*
 * Loads one test by id and turns the JSON reply into a TestData. makeRequest puts testId into the
 * path, and parseResponse reads the optional current question, the answers, the like mark and the
 * result fields, then builds the object in one call. The test property is lateinit, so reading it
 * before parseResponse has run throws.
 */
package ru.dalmenix.search2.client.commands

import android.text.TextUtils

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.tests.TestAnswer
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.data.tests.TestQuestion
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetTestCommand(
  private val testId: Long,
) : TaborCommand {
  lateinit var test: TestData
    private set

  override fun makeRequest(): TaborHttpRequest {
    val request = TaborHttpRequest()
    request.path = "/tests/tests/$testId"
    return request
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val main = SafeJsonObject(response.body)

    // Without a "question" key the question stays null instead of being read from the reply.
    val question = if (main.hasName("question")) {
      val questionObject = main.getJsonObject("question")
      TestQuestion(
        questionObject.getLong("id"),
        questionObject.getString("text"),
        questionObject.getInteger("question_number")
      )
    } else {
      null
    }

    val answersJson = main.getJsonArray("answers")
    val answers = ArrayList<TestAnswer>()
    for (i in 0 until answersJson.length()) {
      val a = answersJson.getJsonObject(i)
      val answer = TestAnswer(a.getLong("id"), a.getString("text"))
      answers.add(answer)
    }

    // An empty or "null" status means the test has no like/dislike mark
    val status = main.getString("status")
    // Comparisons ignore case, so "Like" gives true, and any other non-empty text such as
    // "dislike" gives false.
    val like: Boolean? = when {
      TextUtils.isEmpty(status) -> null
      status.equals("null", true) -> null
      status.equals("like", true) -> true
      else -> false
    }

    // The "public" flag is passed as null when the key is absent, which keeps a missing flag apart
    // from false.
    test = TestData.get(
      main.getLong("test_id"),
      main.getString("title"),
      main.getString("description"),
      main.getInteger("question_count"),
      question, answers,
      main.getString("result"),
      main.getInteger("result_percents"),
      like,
      if (main.hasName("public")) main.getBoolean("public") else null,
      main.getInteger("status_percents")
    )
  }
}
