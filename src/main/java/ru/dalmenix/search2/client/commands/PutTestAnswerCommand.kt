/*
 * Sends one answer to a test question with a PUT to /tests/tests/<testId> whose body carries
 * question_id and answer_id. It then sets answered when the reply's status is answered.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutTestAnswerCommand(
    private val testId: Long,
    private val questionId: Long,
    private val answerId: Long
) : TaborCommand {

    var answered: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "")
        request.path = "/tests/tests/$testId"

        val body = SafeJsonObject()
        body.setLong("question_id", questionId)
        body.setLong("answer_id", answerId)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        // The comparison ignores case. Any other status, including updated, leaves answered false.
        answered = taborJson.getString("status").equals("answered", ignoreCase = true)
    }
}
