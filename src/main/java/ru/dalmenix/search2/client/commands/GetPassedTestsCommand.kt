/*
 * Requests one page of tests the user has passed and maps each reply item into a TestData that
 * also carries the item's "public" flag. The page and item flags are always sent, the counter flag
 * only when requireCounter is set, and the counter object is read under the same condition.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetPassedTestsCommand(
    private val page: Int = 1,
    private val requireCounter: Boolean = false
) : TaborCommand {

    /**
     * Each parse appends to this list, so one instance should parse a single reply to avoid
     * duplicates.
     */
    val tests: ArrayList<TestData> = ArrayList()

    /**
     * Left at 0 when the counter was not requested.
     */
    var pageCount: Int = 0
        private set
    var count: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequestFactory.createRequest("/tests/passed_tests").apply {
            setQueryParameter("page", page.toString())
            setQueryParameter("require[items]", "true")
            if (requireCounter) setQueryParameter("require[counter]", "true")
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val root = SafeJsonObject(response.body)
        val items = root.getJsonArray("items")
        for (i in 0 until items.length()) {
            val item = items.getJsonObject(i)
            tests.add(TestData.getForList(
                item.getLong("test_id"),
                item.getString("title"),
                item.getString("description"),
                item.getInteger("question_count"),
                item.getBoolean("public")
            ))
        }
        if (requireCounter) {
            root.getJsonObject("counter").run {
                pageCount = getInteger("page_count")
                count = getInteger("count")
            }
        }
    }

}
