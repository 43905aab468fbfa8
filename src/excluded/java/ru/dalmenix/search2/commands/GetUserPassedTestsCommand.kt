/*
 * Lists the tests a user has passed, one page at a time, as lightweight TestData entries holding
 * id, title and public flag. The require flags shape both the request and the parsing. Items are
 * always requested explicitly as true or false, and the counter values are read only when
 * requireCounter is set.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.tests.TestData

class GetUserPassedTestsCommand(private val userId: Long,
                                private val page: Int = 1,
                                private val requireItems: Boolean,
                                private val requireCounter: Boolean) : TaborCommand {
    var pageCount = 0
        private set
    var count = 0
        private set
    val tests = ArrayList<TestData>()

    public override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/tests/user_tests"
        // The page is sent as given, with 1 as the default first page.
        request.setQueryParameter("page", "$page")
        request.setQueryParameter("user_id", "$userId")
        request.setQueryParameter("require[items]", if (requireItems) "true" else "false")
        if (requireCounter)
            request.setQueryParameter("require[counter]", "true")
        return request
    }

    public override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        val testsArrayJson = json.getJsonArray("items")
        for (i in 0 until testsArrayJson.length()) {
            val testJson = testsArrayJson.getJsonObject(i)
            val item = TestData.getForUserList(
                    testJson.getLong("test_id"),
                    testJson.getString("title"),
                    testJson.getBoolean("public")
            )
            // Entries are appended in response order.
            tests.add(item)
        }

        // Without requireCounter the counter block is not read, so pageCount and count stay 0.
        if (requireCounter) {
            val counterJson = json.getJsonObject("counter")
            pageCount = counterJson.getInteger("page_count")
            count = counterJson.getInteger("count")
        }
    }
}
