/*
 * Submits one chosen answer to one question of a test as a PUT, with both ids as JSON numbers, and
 * records whether the server confirms it.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutTestAnswerCommand(private val testId: Long, private val questionId: Long, private val answerId: Long) : TaborCommand {
    /**
     * Stays false until parseResponse runs; it then becomes true only when status is "answered" in
     * any letter case.
     */
    var answered: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = "/tests/tests/$testId"
        val json = SafeJsonObject()
        json.setLong("question_id", questionId)
        json.setLong("answer_id", answerId)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        answered = json.getString("status").equals("answered", ignoreCase = true)
    }
}
