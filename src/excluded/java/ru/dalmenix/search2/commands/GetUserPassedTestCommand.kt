/*
 * Loads one test as passed by a given user, sending the user id as a query parameter, and keeps
 * only its id, title, description and result. The remaining TestData arguments are fixed: zero
 * counts and percentages, no question, an empty answer list, a null status and public set to true.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.tests.TestData

class GetUserPassedTestCommand(private val userId: Long, private val testId: Long) : TaborCommand {
    lateinit var test: TestData
        private set

    public override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/tests/user_tests/$testId"
        request.setQueryParameter("user_id", "$userId")
        return request
    }

    public override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        test = TestData.get(
                json.getLong("test_id"),
                json.getString("title"),
                json.getString("description"),
                0,
                null,
                emptyList(),
                json.getString("result"),
                0,
                null,
                true,
                0
        )
    }
}
