/*
 * Queries the list of support answers with an optional section, text filter, sort order and
 * counter, paged by page and limit, and parses the reply into an Answers value. The response is an
 * array of items tagged by "type": "answers" items go through parseAnswers and "counter" items go
 * through parseCounter. parseAnswers sits in the companion object so that GetAnswerByIdCommand
 * reuses the same answer parsing.
 */
package ru.dalmenix.search2.client.commands.support

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import app.support2.Answer
import app.support2.SortOrder

class GetAnswersCommand(
        private val sectionId: Int?,
        private val requireQuery: String?,
        private val requireSort: SortOrder?,
        private val requireCounter: Boolean,
        private val page: Int,
        private val limit: Int
) : TaborCommand {

    /**
     * Pairs the parsed answers with the page counter, which is null when it was not requested or
     * not returned.
     */
    data class Answers(
            val answers: List<Answer>,
            val counter: Counter?
    ) {
        data class Counter(
                val pagesCount: Int,
                val counter: Int
        )
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/support/answers", "GET")
        // A null argument adds no parameter, while require[answers] is always sent. For section 3,
        // sort Popularity, counter on, page 2 and limit 20, the query carries section_ids[]=3,
        // require[answers]=true, order=popularity, require[counter]=true, page=2 and limit=20.
        if (sectionId != null) request.setQueryParameter("section_ids[]", sectionId.toString(), false)
        request.setQueryParameter("require[answers]","true")
        if (requireQuery != null) request.setQueryParameter("filter[answers][q]", requireQuery)
        if (requireSort != null) request.setQueryParameter("order", requireSort.toName())
        if (requireCounter) request.setQueryParameter("require[counter]", "true")
        request.setQueryParameter("page", page.toString())
        request.setQueryParameter("limit", limit.toString())
        return request
    }

    /**
     * Holds an empty list and no counter until parseResponse replaces it.
     */
    var answers = Answers(emptyList(), null)

    /**
     * The when has no else branch, so adding a SortOrder constant will not compile until it is
     * mapped here.
     */
    private fun SortOrder.toName() = when (this) {
        SortOrder.Position -> "position"
        SortOrder.Popularity -> "popularity"
        SortOrder.Title -> "title"
    }

    private fun parseCounter(counterObj: SafeJsonObject): Answers.Counter {
        // The JSON key is page_count, while the field is named pagesCount.
        val pagesCount = counterObj.getInteger("page_count")
        val counter = counterObj.getInteger("counter")
        return Answers.Counter(pagesCount, counter)
    }

    companion object {
        fun parseAnswers(answersArr: SafeJsonArray): List<Answer> {
            val v = ArrayList<Answer>()
            for (i in 0 until answersArr.length()) {
                val answerObj = answersArr.getJsonObject(i)
                val id = answerObj.getInteger("id")
                val title = answerObj.getString("title")
                val body = answerObj.getString("body")
                // Placement data is built only when position is present. Inside it,
                // support_section_id alone may be null, and the other fields are read
                // unconditionally.
                val itemPlacement = if (answerObj.isNull("position")) {
                    null
                } else {
                    Answer.Data(
                            if (answerObj.isNull("support_section_id")) null else answerObj.getInteger("support_section_id"),
                            answerObj.getInteger("popularity"),
                            answerObj.getInteger("position"),
                            answerObj.getBoolean("show_support"),
                            answerObj.getBoolean("show_telegram"),
                            answerObj.getBoolean("show_email"))
                }
                v.add(Answer(id, title, body, itemPlacement))
            }
            return v
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val answer = SafeJsonArray(response.body)
        var queryResult: List<Answer> = emptyList()
        var counter: Answers.Counter? = null
        for (i in 0 until answer.length()) {
            val item = answer.getJsonObject(i)
            val itemType = item.getString("type")
            when {
                // Items of any other type are skipped, and a repeated type overwrites the earlier
                // result, so the last one wins.
                itemType == "answers" -> queryResult = parseAnswers(item.getJsonArray("data"))
                itemType == "counter" -> counter = parseCounter(item.getJsonObject("data"))
            }
        }
        this.answers = Answers(queryResult, counter)
    }
}
