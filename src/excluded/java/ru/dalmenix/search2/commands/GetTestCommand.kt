/*
 * Loads one test by id, including its current question, its answer options and the result, and
 * builds a TestData from them. makeRequest only sets the path. parseResponse must run before test
 * is read, because the lateinit property throws until it is assigned.
 */
package ru.dalmenix.search2.commands

import android.text.TextUtils
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.tests.TestAnswer
import ru.dalmenix.structures.tests.TestData
import ru.dalmenix.structures.tests.TestQuestion

class GetTestCommand(private val testId: Long) : TaborCommand {
    lateinit var test: TestData
        private set

    public override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/tests/tests/$testId"
        return request
    }

    public override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        // The question is optional and stays null unless the response has a "question" key.
        var question: TestQuestion? = null
        if (json.hasName("question")) {
            val questionJson = json.getJsonObject("question")
            question = TestQuestion(
                    questionJson.getLong("id"),
                    questionJson.getString("text"),
                    questionJson.getInteger("question_number")
            )
        }

        val answerArrayJson = json.getJsonArray("answers")
        val answers: MutableList<TestAnswer> = ArrayList()
        for (i in 0 until answerArrayJson.length()) {
            val answerJson = answerArrayJson.getJsonObject(i)
            answers.add(TestAnswer(
                    answerJson.getLong("id"),
                    answerJson.getString("text")
            ))
        }

        val statusString = json.getString("status")
        // Status has three states: empty or the text "null" in any case gives null, and otherwise
        // only "like" in any case gives true, so "LIKE" gives true and "dislike" gives false.
        val status = if (TextUtils.isEmpty(statusString) || statusString.equals("null", true)) null else statusString.equals("like", true)

        // The public flag is read only when its key exists and is passed as null otherwise, so an
        // absent key stays distinct from false.
        test = TestData.get(
                json.getLong("test_id"),
                json.getString("title"),
                json.getString("description"),
                json.getInteger("question_count"),
                question,
                answers,
                json.getString("result"),
                json.getInteger("result_percents"),
                status,
                if (json.hasName("public")) json.getBoolean("public") else null,
                json.getInteger("status_percents")
        )
    }
}
