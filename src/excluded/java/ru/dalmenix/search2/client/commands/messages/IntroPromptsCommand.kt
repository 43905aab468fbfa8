package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

/**
 * page is sent to the server unchanged; parseResponse keeps every returned prompt without slicing
 * locally.
 */
class IntroPromptsCommand(
    private val dialogId: Long,
    private val filterThemeIds: List<Long>,
    private val filterIds: List<Long> = listOf(),
    private val firstMessage: Boolean = false,
    private val page: Int
) : TaborCommand {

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

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()

        request.path = "/messages/intro_prompts"
        request.setQueryParameter("companion_id", dialogId.toString())
        request.setQueryParameter("page", page.toString())
        request.setQueryParameter("require[prompts]", "true")

        // One array-style parameter per theme id; an empty list sends no theme filter.
        filterThemeIds.forEach {
            request.setQueryParameter(
                "filter[prompts][theme_ids][]",
                it.toString(),
                false
            )
        }
        // Same for prompt ids; the default empty list adds nothing.
        filterIds.forEach {
            request.setQueryParameter(
                "filter[prompts][ids][]",
                it.toString(),
                false
            )
        }
        // Sent only when true; false leaves the filter out rather than sending "false".
        if(firstMessage) {
            request.setQueryParameter(
                "filter[prompts][first_message]",
                "true",
            )
        }

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val data = response.body
        val array = SafeJsonArray(data)
        (0 until array.length()).map { array.getJsonObject(it) }.forEach { json ->
            val type = json.getString("type")
            // prompts is replaced only by a "prompts" entry. Without one it keeps the previous
            // list, empty at first, and with several entries the last wins.
            if (type == "prompts") {
                val dataArray = json.getJsonArray("data")
                prompts = (0 until dataArray.length())
                    .map { dataArray.getJsonObject(it) }
                    .map {
                        val theme = it.getLong("message_intro_theme_id")
                        val id = it.getLong("id")
                        val body = it.getString("body")
                        IntroPrompt(theme, id, body)
                    }
            }
        }
    }
}
