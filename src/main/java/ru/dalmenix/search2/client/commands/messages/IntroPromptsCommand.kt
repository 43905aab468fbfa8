/*
 * Fetches a page of intro prompts for a conversation with one companion, with optional filters by
 * theme id, by prompt id and by a first-message flag. makeRequest turns the constructor arguments
 * into query parameters on /messages/intro_prompts. parseResponse then reads the returned JSON
 * array and stores the decoded prompts in the prompts property, which is the only mutable state.
 * Callers read prompts after parseResponse has run; before that it is an empty list. Paging is
 * left to the server: the page number is sent as is, and the client keeps whatever single page
 * comes back.
 */
package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

/**
 * page has no default although it follows parameters that do, so callers that rely on the defaults
 * must pass page by name. Empty filter lists and a false firstMessage add no parameters to the
 * request.
 */
class IntroPromptsCommand(
    private val dialogId: Long,
    private val filterThemeIds: List<Long>,
    private val filterIds: List<Long> = listOf(),
    private val firstMessage: Boolean = false,
    private val page: Int
) : TaborCommand {

    /**
     * Replaced, never appended to, by parseResponse, so each parsed response discards the previous
     * list. If a response carries no entry of type prompts, the earlier value, or the initial
     * empty list, stays unchanged.
     */
    var prompts: List<IntroPrompt> = listOf()
        private set

    private fun parseResponseTest() {
        val data = when(filterThemeIds.firstOrNull() ?: 0L) {
            1L -> testData1
            2L -> testData2
            else -> "[]"
        }

        val array = SafeJsonArray(data)
        (0 until array.length()).map { array.getJsonObject(it) }.forEach { json ->
            val type = json.getString("type")
            if (type == "prompts") {
                val dataArray = json.getJsonArray("data")
                prompts = (10 * (page - 1) until minOf(page * 10, dataArray.length()))
                    .map { dataArray.getJsonObject(it) }
                    .map { obj ->
                        val theme = obj.getLong("message_intro_theme_id")
                        val id = obj.getLong("id")
                        val body = obj.getString("body")
                        IntroPrompt(theme, id, body)
                    }
            }
        }
    }

    /**
     * Builds a fresh request on each call from the immutable constructor arguments, so calling it
     * twice yields equal requests. Unlike GetMessageByIdCommand, it leaves the cache setting at
     * whatever TaborHttpRequest uses by default.
     */
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()

        request.path = "/messages/intro_prompts"
        // The dialog id is sent under the name companion_id. Long.toString gives plain decimal, so
        // 42L becomes "42".
        request.setQueryParameter("companion_id", dialogId.toString())
        // Sent unchanged with no range check, so page 0 or a negative page reaches the server as
        // written.
        request.setQueryParameter("page", page.toString())
        // Asks the server to include the prompts block, the one entry type that parseResponse
        // reads.
        request.setQueryParameter("require[prompts]", "true")

        // One parameter is set per theme id under the same bracketed array-style key. For the ids
        // [1, 2] the key appears twice, with values "1" and "2". Only the repeated keys get false
        // as the third argument; single-valued parameters are set without it.
        filterThemeIds.forEach {
            request.setQueryParameter(
                "filter[prompts][theme_ids][]",
                it.toString(),
                false
            )
        }
        // Prompt ids are sent in the same repeated-key form as theme ids and are independent of
        // them, so both filters can appear in one request. With the default empty list, no ids key
        // is added at all.
        filterIds.forEach {
            request.setQueryParameter(
                "filter[prompts][ids][]",
                it.toString(),
                false
            )
        }
        // The flag is sent only when set, so for false the parameter is left out rather than sent
        // as "false".
        if(firstMessage) {
            request.setQueryParameter(
                "filter[prompts][first_message]",
                "true",
            )
        }

        return request
    }

    /**
     * Expects the body to be a top-level JSON array of objects, each tagged by a type string. Only
     * entries tagged prompts are turned into IntroPrompt values; other types are read and skipped.
     * If several prompts entries occur, the last one processed wins, because each one overwrites
     * the property.
     */
    override fun parseResponse(response: TaborHttpResponse) {
        val data = response.body
        // An empty array "[]" gives zero iterations and leaves prompts untouched.
        val array = SafeJsonArray(data)
        (0 until array.length()).map { array.getJsonObject(it) }.forEach { json ->
            val type = json.getString("type")
            // An exact, case-sensitive string match: a type such as "Prompts" would be skipped.
            if (type == "prompts") {
                val dataArray = json.getJsonArray("data")
                // Takes every element of data in server order, with no slicing by page, so the
                // list size equals the length of the returned array. An empty data array sets
                // prompts to an empty list and clears the earlier value.
                prompts = (0 until dataArray.length())
                    .map { dataArray.getJsonObject(it) }
                    .map {
                        // The three fields go into IntroPrompt positionally as theme, id, body.
                        // For example, {"body":"x","id":5,"message_intro_theme_id":2} becomes
                        // IntroPrompt(2, 5, "x"), so reordering the constructor parameters would
                        // silently swap theme and id.
                        val theme = it.getLong("message_intro_theme_id")
                        val id = it.getLong("id")
                        val body = it.getString("body")
                        IntroPrompt(theme, id, body)
                    }
            }
        }
    }
}


private const val testData1 =
    """[
  {
    "type": "prompts",
    "data": [
      { "body": "Шаблон 1", "id": 1, "message_intro_theme_id": 1 },
      { "body": "Шаблон 2", "id": 2, "message_intro_theme_id": 1 },
      { "body": "Шаблон 3", "id": 3, "message_intro_theme_id": 1 },
      { "body": "Шаблон 4", "id": 4, "message_intro_theme_id": 1 },
      { "body": "Шаблон 5", "id": 5, "message_intro_theme_id": 1 },
      { "body": "Шаблон 6", "id": 6, "message_intro_theme_id": 1 },
      { "body": "Шаблон 7", "id": 7, "message_intro_theme_id": 1 },
      { "body": "Шаблон 8", "id": 8, "message_intro_theme_id": 1 },
      { "body": "Шаблон 9", "id": 9, "message_intro_theme_id": 1 },
      { "body": "Шаблон 10", "id": 10, "message_intro_theme_id": 1 },
      { "body": "Шаблон 11", "id": 11, "message_intro_theme_id": 1 },
      { "body": "Шаблон 12", "id": 12, "message_intro_theme_id": 1 },
      { "body": "Шаблон 13", "id": 13, "message_intro_theme_id": 1 },
      { "body": "Шаблон 14", "id": 14, "message_intro_theme_id": 1 },
      { "body": "Шаблон 15", "id": 15, "message_intro_theme_id": 1 },
      { "body": "Шаблон 16", "id": 16, "message_intro_theme_id": 1 },
      { "body": "Шаблон 17", "id": 17, "message_intro_theme_id": 1 },
      { "body": "Шаблон 18", "id": 18, "message_intro_theme_id": 1 },
      { "body": "Шаблон 19", "id": 19, "message_intro_theme_id": 1 },
      { "body": "Шаблон 20", "id": 20, "message_intro_theme_id": 1 },
      { "body": "Шаблон 21", "id": 21, "message_intro_theme_id": 1 },
      { "body": "Шаблон 22", "id": 22, "message_intro_theme_id": 1 },
      { "body": "Шаблон 23", "id": 23, "message_intro_theme_id": 1 },
      { "body": "Шаблон 24", "id": 24, "message_intro_theme_id": 1 },
      { "body": "Шаблон 25", "id": 25, "message_intro_theme_id": 1 },
      { "body": "Шаблон 26", "id": 26, "message_intro_theme_id": 1 },
      { "body": "Шаблон 27", "id": 27, "message_intro_theme_id": 1 },
      { "body": "Шаблон 28", "id": 28, "message_intro_theme_id": 1 },
      { "body": "Шаблон 29", "id": 29, "message_intro_theme_id": 1 },
      { "body": "Шаблон 30", "id": 30, "message_intro_theme_id": 1 },
      { "body": "Шаблон 31", "id": 31, "message_intro_theme_id": 1 },
      { "body": "Шаблон 32", "id": 32, "message_intro_theme_id": 1 },
      { "body": "Шаблон 33", "id": 33, "message_intro_theme_id": 1 },
      { "body": "Шаблон 34", "id": 34, "message_intro_theme_id": 1 },
      { "body": "Шаблон 35", "id": 35, "message_intro_theme_id": 1 },
      { "body": "Шаблон 36", "id": 36, "message_intro_theme_id": 1 },
      { "body": "Шаблон 37", "id": 37, "message_intro_theme_id": 1 },
      { "body": "Шаблон 38", "id": 38, "message_intro_theme_id": 1 },
      { "body": "Шаблон 39", "id": 39, "message_intro_theme_id": 1 },
      { "body": "Шаблон 40", "id": 40, "message_intro_theme_id": 1 },
      { "body": "Шаблон 41", "id": 41, "message_intro_theme_id": 1 },
      { "body": "Шаблон 42", "id": 42, "message_intro_theme_id": 1 },
      { "body": "Шаблон 43", "id": 43, "message_intro_theme_id": 1 },
      { "body": "Шаблон 44", "id": 44, "message_intro_theme_id": 1 },
      { "body": "Шаблон 45", "id": 45, "message_intro_theme_id": 1 },
      { "body": "Шаблон 46", "id": 46, "message_intro_theme_id": 1 },
      { "body": "Шаблон 47", "id": 47, "message_intro_theme_id": 1 },
      { "body": "Шаблон 48", "id": 48, "message_intro_theme_id": 1 },
      { "body": "Шаблон 49", "id": 49, "message_intro_theme_id": 1 },
      { "body": "Шаблон 50", "id": 50, "message_intro_theme_id": 1 },
      { "body": "Шаблон 51", "id": 51, "message_intro_theme_id": 1 },
      { "body": "Шаблон 52", "id": 52, "message_intro_theme_id": 1 },
      { "body": "Шаблон 53", "id": 53, "message_intro_theme_id": 1 },
      { "body": "Шаблон 54", "id": 54, "message_intro_theme_id": 1 },
      { "body": "Шаблон 55", "id": 55, "message_intro_theme_id": 1 },
      { "body": "Шаблон 56", "id": 56, "message_intro_theme_id": 1 },
      { "body": "Шаблон 57", "id": 57, "message_intro_theme_id": 1 },
      { "body": "Шаблон 58", "id": 58, "message_intro_theme_id": 1 },
      { "body": "Шаблон 59", "id": 59, "message_intro_theme_id": 1 },
      { "body": "Шаблон 60", "id": 60, "message_intro_theme_id": 1 },
      { "body": "Шаблон 61", "id": 61, "message_intro_theme_id": 1 },
      { "body": "Шаблон 62", "id": 62, "message_intro_theme_id": 1 },
      { "body": "Шаблон 63", "id": 63, "message_intro_theme_id": 1 },
      { "body": "Шаблон 64", "id": 64, "message_intro_theme_id": 1 },
      { "body": "Шаблон 65", "id": 65, "message_intro_theme_id": 1 },
      { "body": "Шаблон 66", "id": 66, "message_intro_theme_id": 1 },
      { "body": "Шаблон 67", "id": 67, "message_intro_theme_id": 1 },
      { "body": "Шаблон 68", "id": 68, "message_intro_theme_id": 1 },
      { "body": "Шаблон 69", "id": 69, "message_intro_theme_id": 1 },
      { "body": "Шаблон 70", "id": 70, "message_intro_theme_id": 1 },
      { "body": "Шаблон 71", "id": 71, "message_intro_theme_id": 1 },
      { "body": "Шаблон 72", "id": 72, "message_intro_theme_id": 1 },
      { "body": "Шаблон 73", "id": 73, "message_intro_theme_id": 1 },
      { "body": "Шаблон 74", "id": 74, "message_intro_theme_id": 1 },
      { "body": "Шаблон 75", "id": 75, "message_intro_theme_id": 1 },
      { "body": "Шаблон 76", "id": 76, "message_intro_theme_id": 1 },
      { "body": "Шаблон 77", "id": 77, "message_intro_theme_id": 1 },
      { "body": "Шаблон 78", "id": 78, "message_intro_theme_id": 1 },
      { "body": "Шаблон 79", "id": 79, "message_intro_theme_id": 1 },
      { "body": "Шаблон 80", "id": 80, "message_intro_theme_id": 1 },
      { "body": "Шаблон 81", "id": 81, "message_intro_theme_id": 1 },
      { "body": "Шаблон 82", "id": 82, "message_intro_theme_id": 1 },
      { "body": "Шаблон 83", "id": 83, "message_intro_theme_id": 1 },
      { "body": "Шаблон 84", "id": 84, "message_intro_theme_id": 1 },
      { "body": "Шаблон 85", "id": 85, "message_intro_theme_id": 1 },
      { "body": "Шаблон 86", "id": 86, "message_intro_theme_id": 1 },
      { "body": "Шаблон 87", "id": 87, "message_intro_theme_id": 1 },
      { "body": "Шаблон 88", "id": 88, "message_intro_theme_id": 1 },
      { "body": "Шаблон 89", "id": 89, "message_intro_theme_id": 1 },
      { "body": "Шаблон 90", "id": 90, "message_intro_theme_id": 1 },
      { "body": "Шаблон 91", "id": 91, "message_intro_theme_id": 1 },
      { "body": "Шаблон 92", "id": 92, "message_intro_theme_id": 1 },
      { "body": "Шаблон 93", "id": 93, "message_intro_theme_id": 1 },
      { "body": "Шаблон 94", "id": 94, "message_intro_theme_id": 1 },
      { "body": "Шаблон 95", "id": 95, "message_intro_theme_id": 1 },
      { "body": "Шаблон 96", "id": 96, "message_intro_theme_id": 1 },
      { "body": "Шаблон 97", "id": 97, "message_intro_theme_id": 1 },
      { "body": "Шаблон 98", "id": 98, "message_intro_theme_id": 1 },
      { "body": "Шаблон 99", "id": 99, "message_intro_theme_id": 1 },
      { "body": "Шаблон 100", "id": 100, "message_intro_theme_id": 1 }
    ]
  },
  {
    "type": "counter",
    "data": {
      "page_count": 1,
      "count": 100
    }
  }
]"""

private const val testData2 =
    """[
  {
    "type": "prompts",
    "data": [
      { "body": "Шаблон 11111", "id": 1, "message_intro_theme_id": 2 },
      { "body": "Шаблон 2222", "id": 2, "message_intro_theme_id": 2 },
      { "body": "Шаблон 33333", "id": 3, "message_intro_theme_id": 2 },
      { "body": "Шаблон 4", "id": 4, "message_intro_theme_id": 2 },
      { "body": "Шаблон 5", "id": 5, "message_intro_theme_id": 2 },
      { "body": "Шаблон 6", "id": 6, "message_intro_theme_id": 2 },
      { "body": "Шаблон 7", "id": 7, "message_intro_theme_id": 2 },
      { "body": "Шаблон 8", "id": 8, "message_intro_theme_id": 2 },
      { "body": "Шаблон 9", "id": 9, "message_intro_theme_id": 2 },
      { "body": "Шаблон 10", "id": 10, "message_intro_theme_id": 2 },
      { "body": "Шаблон 11", "id": 11, "message_intro_theme_id": 2 },
      { "body": "Шаблон 12", "id": 12, "message_intro_theme_id": 2 },
      { "body": "Шаблон 13", "id": 13, "message_intro_theme_id": 2 },
      { "body": "Шаблон 14", "id": 14, "message_intro_theme_id": 2 },
      { "body": "Шаблон 15", "id": 15, "message_intro_theme_id": 2 },
      { "body": "Шаблон 16", "id": 16, "message_intro_theme_id": 2 },
      { "body": "Шаблон 17", "id": 17, "message_intro_theme_id": 2 },
      { "body": "Шаблон 18", "id": 18, "message_intro_theme_id": 2 },
      { "body": "Шаблон 19", "id": 19, "message_intro_theme_id": 2 },
      { "body": "Шаблон 20", "id": 20, "message_intro_theme_id": 2 },
      { "body": "Шаблон 21", "id": 21, "message_intro_theme_id": 2 },
      { "body": "Шаблон 22", "id": 22, "message_intro_theme_id": 2 },
      { "body": "Шаблон 23", "id": 23, "message_intro_theme_id": 2 },
      { "body": "Шаблон 24", "id": 24, "message_intro_theme_id": 2 },
      { "body": "Шаблон 25", "id": 25, "message_intro_theme_id": 2 },
      { "body": "Шаблон 26", "id": 26, "message_intro_theme_id": 2 },
      { "body": "Шаблон 27", "id": 27, "message_intro_theme_id": 2 },
      { "body": "Шаблон 28", "id": 28, "message_intro_theme_id": 2 },
      { "body": "Шаблон 29", "id": 29, "message_intro_theme_id": 2 },
      { "body": "Шаблон 30", "id": 30, "message_intro_theme_id": 2 },
      { "body": "Шаблон 31", "id": 31, "message_intro_theme_id": 2 },
      { "body": "Шаблон 32", "id": 32, "message_intro_theme_id": 2 },
      { "body": "Шаблон 33", "id": 33, "message_intro_theme_id": 2 },
      { "body": "Шаблон 34", "id": 34, "message_intro_theme_id": 2 },
      { "body": "Шаблон 35", "id": 35, "message_intro_theme_id": 2 },
      { "body": "Шаблон 36", "id": 36, "message_intro_theme_id": 2 },
      { "body": "Шаблон 37", "id": 37, "message_intro_theme_id": 2 },
      { "body": "Шаблон 38", "id": 38, "message_intro_theme_id": 2 },
      { "body": "Шаблон 39", "id": 39, "message_intro_theme_id": 2 },
      { "body": "Шаблон 40", "id": 40, "message_intro_theme_id": 2 },
      { "body": "Шаблон 41", "id": 41, "message_intro_theme_id": 2 },
      { "body": "Шаблон 42", "id": 42, "message_intro_theme_id": 2 },
      { "body": "Шаблон 43", "id": 43, "message_intro_theme_id": 2 },
      { "body": "Шаблон 44", "id": 44, "message_intro_theme_id": 2 },
      { "body": "Шаблон 45", "id": 45, "message_intro_theme_id": 2 },
      { "body": "Шаблон 46", "id": 46, "message_intro_theme_id": 2 },
      { "body": "Шаблон 47", "id": 47, "message_intro_theme_id": 2 },
      { "body": "Шаблон 48", "id": 48, "message_intro_theme_id": 2 },
      { "body": "Шаблон 49", "id": 49, "message_intro_theme_id": 2 },
      { "body": "Шаблон 50", "id": 50, "message_intro_theme_id": 2 },
      { "body": "Шаблон 51", "id": 51, "message_intro_theme_id": 2 },
      { "body": "Шаблон 52", "id": 52, "message_intro_theme_id": 2 },
      { "body": "Шаблон 53", "id": 53, "message_intro_theme_id": 2 },
      { "body": "Шаблон 54", "id": 54, "message_intro_theme_id": 2 },
      { "body": "Шаблон 55", "id": 55, "message_intro_theme_id": 2 },
      { "body": "Шаблон 56", "id": 56, "message_intro_theme_id": 2 },
      { "body": "Шаблон 57", "id": 57, "message_intro_theme_id": 2 },
      { "body": "Шаблон 58", "id": 58, "message_intro_theme_id": 2 },
      { "body": "Шаблон 59", "id": 59, "message_intro_theme_id": 2 },
      { "body": "Шаблон 60", "id": 60, "message_intro_theme_id": 2 },
      { "body": "Шаблон 61", "id": 61, "message_intro_theme_id": 2 },
      { "body": "Шаблон 62", "id": 62, "message_intro_theme_id": 2 },
      { "body": "Шаблон 63", "id": 63, "message_intro_theme_id": 2 },
      { "body": "Шаблон 64", "id": 64, "message_intro_theme_id": 2 },
      { "body": "Шаблон 65", "id": 65, "message_intro_theme_id": 2 },
      { "body": "Шаблон 66", "id": 66, "message_intro_theme_id": 2 },
      { "body": "Шаблон 67", "id": 67, "message_intro_theme_id": 2 },
      { "body": "Шаблон 68", "id": 68, "message_intro_theme_id": 2 },
      { "body": "Шаблон 69", "id": 69, "message_intro_theme_id": 2 },
      { "body": "Шаблон 70", "id": 70, "message_intro_theme_id": 2 },
      { "body": "Шаблон 71", "id": 71, "message_intro_theme_id": 2 },
      { "body": "Шаблон 72", "id": 72, "message_intro_theme_id": 2 },
      { "body": "Шаблон 73", "id": 73, "message_intro_theme_id": 2 },
      { "body": "Шаблон 74", "id": 74, "message_intro_theme_id": 2 },
      { "body": "Шаблон 75", "id": 75, "message_intro_theme_id": 2 },
      { "body": "Шаблон 76", "id": 76, "message_intro_theme_id": 2 },
      { "body": "Шаблон 77", "id": 77, "message_intro_theme_id": 2 },
      { "body": "Шаблон 78", "id": 78, "message_intro_theme_id": 2 },
      { "body": "Шаблон 79", "id": 79, "message_intro_theme_id": 2 },
      { "body": "Шаблон 80", "id": 80, "message_intro_theme_id": 2 },
      { "body": "Шаблон 81", "id": 81, "message_intro_theme_id": 2 },
      { "body": "Шаблон 82", "id": 82, "message_intro_theme_id": 2 },
      { "body": "Шаблон 83", "id": 83, "message_intro_theme_id": 2 },
      { "body": "Шаблон 84", "id": 84, "message_intro_theme_id": 2 },
      { "body": "Шаблон 85", "id": 85, "message_intro_theme_id": 2 },
      { "body": "Шаблон 86", "id": 86, "message_intro_theme_id": 2 },
      { "body": "Шаблон 87", "id": 87, "message_intro_theme_id": 2 },
      { "body": "Шаблон 88", "id": 88, "message_intro_theme_id": 2 },
      { "body": "Шаблон 89", "id": 89, "message_intro_theme_id": 2 },
      { "body": "Шаблон 90", "id": 90, "message_intro_theme_id": 2 },
      { "body": "Шаблон 91", "id": 91, "message_intro_theme_id": 2 },
      { "body": "Шаблон 92", "id": 92, "message_intro_theme_id": 2 },
      { "body": "Шаблон 93", "id": 93, "message_intro_theme_id": 2 },
      { "body": "Шаблон 94", "id": 94, "message_intro_theme_id": 2 },
      { "body": "Шаблон 95", "id": 95, "message_intro_theme_id": 2 },
      { "body": "Шаблон 96", "id": 96, "message_intro_theme_id": 2 },
      { "body": "Шаблон 97", "id": 97, "message_intro_theme_id": 2 },
      { "body": "Шаблон 98", "id": 98, "message_intro_theme_id": 2 },
      { "body": "Шаблон 99", "id": 99, "message_intro_theme_id": 2 },
      { "body": "Шаблон 100", "id": 100, "message_intro_theme_id": 2 }
    ]
  },
  {
    "type": "counter",
    "data": {
      "page_count": 1,
      "count": 100
    }
  }
]"""
