/*
 * Requests one page of the user's passed tests from /tests/passed_tests and builds a TestData
 * entry per item, including its public flag; the optional counter supplies page_count and count,
 * and paging starts at page 1 by default.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.tests.TestData

/**
 * Список пройденных тестов пользователя
 */
class GetPassedTestsCommand(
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
        path = "/tests/passed_tests"
        setQueryParameter("page", page.toString())
        setQueryParameter("require[items]", "true")
        if (requireCounter) {
            setQueryParameter("require[counter]", "true")
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        val items = json.getJsonArray("items")
        // Items are appended to tests, which is never cleared, so a second parse adds to the first
        // list; an empty items array leaves it unchanged.
        for (i in 0 until items.length()) {
            val item = items.getJsonObject(i)
            tests.add(
                TestData.getForList(
                    item.getLong("test_id"),
                    item.getString("title"),
                    item.getString("description"),
                    item.getInteger("question_count"),
                    item.getBoolean("public")
                )
            )
        }

        // The counter is read under the same flag that makeRequest uses to ask for it; otherwise
        // pageCount and count stay 0.
        if (requireCounter) {
            val requestCounter = json.getJsonObject("counter")
            pageCount = requestCounter.getInteger("page_count")
            count = requestCounter.getInteger("count")
        }
    }
}
