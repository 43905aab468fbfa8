/*
 * Builds a PUT request to /user_securities with two nested JSON objects: "security" carries the
 * three recovery flags, and "answer" carries the optional question id and answer text.
 * parseResponse then stores the reply's "updated" flag, which stays false until it runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutUserSecuritiesCommand(private val recoveryByPhone: Boolean, private val recoveryByAnswer: Boolean, private val recoveryByEmail: Boolean,
                               private val questionId: Int?, private val answer: String?) : TaborCommand {
    var updated = false
        private set

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()

        val security = SafeJsonObject().apply {
            setBoolean("recovery_by_phone", recoveryByPhone)
            setBoolean("recovery_by_answer", recoveryByAnswer)
            setBoolean("recovery_by_email", recoveryByEmail)
        }

        // A null questionId or answer leaves that key out, so with both null an empty "answer"
        // object is still sent.
        val answer = SafeJsonObject().apply {
            questionId?.let { setInteger("question_id", it) }
            // The qualified name selects the constructor property, because the local val being
            // declared here is also named answer.
            this@PutUserSecuritiesCommand.answer?.let { setString("answer_text", it) }
        }

        json.setObject("security", security)
        json.setObject("answer", answer)
        return json.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        return RequestFactory.createRequest("PUT", "/user_securities").apply {
            body = makeBody()
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        updated = SafeJsonObject(response.body).getBoolean("updated")
    }
}
