/*
 * Requests one page of new tests from /tests/tests and turns each item into a TestData list entry;
 * with requireCounter set, it also asks for and reads the page count and total count.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.tests.TestData

/**
 * Список новых тестов
 */
class GetNewTestsCommand(
    private val page: Int = 1,
    private val requireCounter: Boolean = false
) : TaborCommand {

    var tests: ArrayList<TestData> = ArrayList()
        private set

    var pageCount: Int = 0
        private set
    var count: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/tests/tests"
        setQueryParameter("page", page.toString())
        setQueryParameter("require[items]", "true")
        if (requireCounter) {
            setQueryParameter("require[counter]", "true")
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        val items = json.getJsonArray("items")
        // Each parseResponse call appends to tests without clearing it, so parsing twice keeps
        // both pages.
        for (i in 0 until items.length()) {
            val item = items.getJsonObject(i)
            // The last argument is null here, whereas the passed-tests command passes each item's
            // public flag.
            tests.add(TestData.getForList(
                item.getLong("test_id"),
                item.getString("title"),
                item.getString("description"),
                item.getInteger("question_count"),
                null
            ))
        }

        // Without requireCounter the counter is neither requested nor read, so pageCount and count
        // stay 0.
        if (requireCounter) {
            val requestCounter = json.getJsonObject("counter")
            pageCount = requestCounter.getInteger("page_count")
            count = requestCounter.getInteger("count")
        }
    }
}
