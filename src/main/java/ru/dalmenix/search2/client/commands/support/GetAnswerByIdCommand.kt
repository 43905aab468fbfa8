/*
 * Fetches one support answer (id 7 requests /support/answers/7) and parses it with the shared
 * GetAnswersCommand.parseAnswers.
 */
package ru.dalmenix.search2.client.commands.support

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import app.support2.Answer

class GetAnswerByIdCommand(val id: Int) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/support/answers/" + id)
        request.setMethod("GET")
        return request
    }

    var answer: Answer? = null

    /**
     * The body is an array of typed items, and only those of type "answers" are read. Each one
     * replaces answer with its first entry, so the last such item wins, and an empty data array
     * leaves null.
     */
    override fun parseResponse(response: TaborHttpResponse) {
        val answer = SafeJsonArray(response.body)
        for (i in 0 until answer.length()) {
            val item = answer.getJsonObject(i)
            val itemType = item.getString("type")
            if (itemType == "answers") {
                this.answer = GetAnswersCommand.parseAnswers(item.getJsonArray("data")).firstOrNull()
            }
        }
    }
}
