/*
 * Saves which account-recovery channels are on, plus an optional secret question and answer, in
 * one PUT to /user_securities, then reads back an updated flag. makeBody nests a security object
 * and an answer object under one root.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutUserSecuritiesCommand(private val recoveryByPhone: Boolean, private val recoveryByAnswer: Boolean, private val recoveryByEmail: Boolean, private val questionId: Int?, private val answer: String?) : TaborCommand {

    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = "/user_securities"
        request.body = makeBody()
        return request
    }

    private fun makeBody(): ByteArray {
        val root = SafeJsonObject()
        val security = SafeJsonObject()
        security.setBoolean("recovery_by_phone", recoveryByPhone)
        security.setBoolean("recovery_by_answer", recoveryByAnswer)
        security.setBoolean("recovery_by_email", recoveryByEmail)
        // This local variable shadows the answer property, which is why the text is read as
        // this.answer below.
        val answer = SafeJsonObject()
        questionId?.let {
            answer.setInteger("question_id", it)
        }
        this.answer?.let {
            answer.setString("answer_text", it)
        }
        root.setObject("security", security)
        // The answer object is always sent. With both nullable values null it is empty, and
        // questionId 3 with no text gives {"question_id":3}.
        root.setObject("answer", answer)
        return root.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        updated = json.getBoolean("updated")
    }

}
