/*
 * Requests one page of new tests and turns each item of the reply into a TestData. The page and
 * item flags are always sent, and the counter flag only when requireCounter is set. parseResponse
 * appends the items to tests and, under the same flag, reads the page count and the total count.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetNewTestsCommand(
    private val page: Int = 1,
    private val requireCounter: Boolean = false
) : TaborCommand {

    /**
     * Items are appended, not replaced, so calling parseResponse twice on one instance yields each
     * item twice.
     */
    val tests: ArrayList<TestData> = ArrayList()

    /**
     * Both counts stay 0 unless requireCounter was true.
     */
    var pageCount: Int = 0
        private set
    var count: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequestFactory.createRequest("/tests/tests").apply {
            setQueryParameter("page", page.toString())
            setQueryParameter("require[items]", "true")
            if (requireCounter) setQueryParameter("require[counter]", "true")
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val root = SafeJsonObject(response.body)
        val items = root.getJsonArray("items")
        for (i in 0 until items.length()) {
            val item = items.getJsonObject(i)
            // The fifth argument is null here, where the passed-tests listing gives the item's
            // public flag.
            tests.add(TestData.getForList(
                item.getLong("test_id"),
                item.getString("title"),
                item.getString("description"),
                item.getInteger("question_count"),
                null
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
