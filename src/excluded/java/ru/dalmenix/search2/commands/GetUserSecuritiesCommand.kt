/*
 * Reads the account's recovery settings and builds one UserSecurities from three parts of the
 * reply: the "security" flags, the list of available questions and the saved "answer". Each
 * question and the saved answer share the SecurityAnswer type, and the answer pairs a question id
 * with its text.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.securities.SecurityAnswer
import ru.dalmenix.structures.securities.UserSecurities

class GetUserSecuritiesCommand : TaborCommand {
    /**
     * Because data is lateinit, reading it before parseResponse has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: UserSecurities
        private set

    public override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/user_securities"
        return request
    }

    public override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        val settingsJson = json.getJsonObject("security")
        val answerJson = json.getJsonObject("answer")
        val questionsJson = json.getJsonArray("questions")

        val questions: MutableList<SecurityAnswer> = ArrayList()
        for (i in 0 until questionsJson.length()) {
            val questionsOneJson = questionsJson.getJsonObject(i)
            questions.add(SecurityAnswer(
                    questionsOneJson.getInteger("id"),
                    questionsOneJson.getString("text")))
        }

        // The three recovery flags come from the nested "security" object, but email_present is
        // read from the top level of the reply.
        data = UserSecurities(
                settingsJson.getBoolean("recovery_by_phone"),
                settingsJson.getBoolean("recovery_by_email"),
                settingsJson.getBoolean("recovery_by_answer"),
                json.getBoolean("email_present"),
                questions,
                SecurityAnswer(
                        answerJson.getInteger("question_id"),
                        answerJson.getString("text"))
        )
    }
}
