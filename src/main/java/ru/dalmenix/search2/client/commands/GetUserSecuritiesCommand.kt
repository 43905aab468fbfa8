/*
 * Loads the account's recovery settings. These cover which routes (phone, email, security answer)
 * are on, whether an email is present, the security questions to choose from and the stored
 * answer. parseResponse reads the "security" and "answer" objects and the "questions" array from
 * the root and builds one UserSecurities. data is lateinit, so reading it first throws.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.securities.SecurityAnswer
import ru.dalmenix.search2.data.securities.UserSecurities
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetUserSecuritiesCommand : TaborCommand {

  lateinit var data: UserSecurities
    private set

  override fun makeRequest(): TaborHttpRequest {
    return TaborHttpRequestFactory.create("/user_securities")
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val main = SafeJsonObject(response.body)
    val security = main.getJsonObject("security")
    val answer = main.getJsonObject("answer")
    val questionsArray = main.getJsonArray("questions")
    val questions = ArrayList<SecurityAnswer>()
    for (i in 0 until questionsArray.length()) {
      val qo = questionsArray.getJsonObject(i)
      // Questions and the stored answer both use SecurityAnswer, and the answer's question_id
      // fills the slot that a question's id fills.
      val question = SecurityAnswer(qo.getInteger("id"), qo.getString("text"))
      questions.add(question)
    }

    data = UserSecurities(
      security.getBoolean("recovery_by_phone"),
      security.getBoolean("recovery_by_email"),
      security.getBoolean("recovery_by_answer"),
      main.getBoolean("email_present"),
      questions,
      SecurityAnswer(answer.getInteger("question_id"), answer.getString("text"))
    )
  }
}
