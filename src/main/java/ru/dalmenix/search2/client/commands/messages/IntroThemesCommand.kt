/*
 * Requests a page of intro themes for a dialog and turns the server's reply into a list of
 * IntroTheme values. Callers build the request with makeRequest, pass the reply to parseResponse,
 * then read themes. The reply is a JSON array of items tagged by "type", and only the "themes"
 * item is read. parseResponseTest follows the same path over the built-in testData, and since that
 * sample holds every theme, it also cuts out the requested page itself.
 */
package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.IntroTheme
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

/**
 * A sample reply in the server's shape: one "themes" item with 100 entries (ids 1 to 100) and one
 * "counter" item reporting 10 pages and 100 themes. The parsers here read only the "themes" item.
 */
private val testData = """
[
  {
    "type": "themes",
    "data": [
      { "id": 1, "title": "Тема 1" },
      { "id": 2, "title": "Тема 2" },
      { "id": 3, "title": "Тема 3" },
      { "id": 4, "title": "Тема 4" },
      { "id": 5, "title": "Тема 5" },
      { "id": 6, "title": "Тема 6" },
      { "id": 7, "title": "Тема 7" },
      { "id": 8, "title": "Тема 8" },
      { "id": 9, "title": "Тема 9" },
      { "id": 10, "title": "Тема 10" },
      { "id": 11, "title": "Тема 11" },
      { "id": 12, "title": "Тема 12" },
      { "id": 13, "title": "Тема 13" },
      { "id": 14, "title": "Тема 14" },
      { "id": 15, "title": "Тема 15" },
      { "id": 16, "title": "Тема 16" },
      { "id": 17, "title": "Тема 17" },
      { "id": 18, "title": "Тема 18" },
      { "id": 19, "title": "Тема 19" },
      { "id": 20, "title": "Тема 20" },
      { "id": 21, "title": "Тема 21" },
      { "id": 22, "title": "Тема 22" },
      { "id": 23, "title": "Тема 23" },
      { "id": 24, "title": "Тема 24" },
      { "id": 25, "title": "Тема 25" },
      { "id": 26, "title": "Тема 26" },
      { "id": 27, "title": "Тема 27" },
      { "id": 28, "title": "Тема 28" },
      { "id": 29, "title": "Тема 29" },
      { "id": 30, "title": "Тема 30" },
      { "id": 31, "title": "Тема 31" },
      { "id": 32, "title": "Тема 32" },
      { "id": 33, "title": "Тема 33" },
      { "id": 34, "title": "Тема 34" },
      { "id": 35, "title": "Тема 35" },
      { "id": 36, "title": "Тема 36" },
      { "id": 37, "title": "Тема 37" },
      { "id": 38, "title": "Тема 38" },
      { "id": 39, "title": "Тема 39" },
      { "id": 40, "title": "Тема 40" },
      { "id": 41, "title": "Тема 41" },
      { "id": 42, "title": "Тема 42" },
      { "id": 43, "title": "Тема 43" },
      { "id": 44, "title": "Тема 44" },
      { "id": 45, "title": "Тема 45" },
      { "id": 46, "title": "Тема 46" },
      { "id": 47, "title": "Тема 47" },
      { "id": 48, "title": "Тема 48" },
      { "id": 49, "title": "Тема 49" },
      { "id": 50, "title": "Тема 50" },
      { "id": 51, "title": "Тема 51" },
      { "id": 52, "title": "Тема 52" },
      { "id": 53, "title": "Тема 53" },
      { "id": 54, "title": "Тема 54" },
      { "id": 55, "title": "Тема 55" },
      { "id": 56, "title": "Тема 56" },
      { "id": 57, "title": "Тема 57" },
      { "id": 58, "title": "Тема 58" },
      { "id": 59, "title": "Тема 59" },
      { "id": 60, "title": "Тема 60" },
      { "id": 61, "title": "Тема 61" },
      { "id": 62, "title": "Тема 62" },
      { "id": 63, "title": "Тема 63" },
      { "id": 64, "title": "Тема 64" },
      { "id": 65, "title": "Тема 65" },
      { "id": 66, "title": "Тема 66" },
      { "id": 67, "title": "Тема 67" },
      { "id": 68, "title": "Тема 68" },
      { "id": 69, "title": "Тема 69" },
      { "id": 70, "title": "Тема 70" },
      { "id": 71, "title": "Тема 71" },
      { "id": 72, "title": "Тема 72" },
      { "id": 73, "title": "Тема 73" },
      { "id": 74, "title": "Тема 74" },
      { "id": 75, "title": "Тема 75" },
      { "id": 76, "title": "Тема 76" },
      { "id": 77, "title": "Тема 77" },
      { "id": 78, "title": "Тема 78" },
      { "id": 79, "title": "Тема 79" },
      { "id": 80, "title": "Тема 80" },
      { "id": 81, "title": "Тема 81" },
      { "id": 82, "title": "Тема 82" },
      { "id": 83, "title": "Тема 83" },
      { "id": 84, "title": "Тема 84" },
      { "id": 85, "title": "Тема 85" },
      { "id": 86, "title": "Тема 86" },
      { "id": 87, "title": "Тема 87" },
      { "id": 88, "title": "Тема 88" },
      { "id": 89, "title": "Тема 89" },
      { "id": 90, "title": "Тема 90" },
      { "id": 91, "title": "Тема 91" },
      { "id": 92, "title": "Тема 92" },
      { "id": 93, "title": "Тема 93" },
      { "id": 94, "title": "Тема 94" },
      { "id": 95, "title": "Тема 95" },
      { "id": 96, "title": "Тема 96" },
      { "id": 97, "title": "Тема 97" },
      { "id": 98, "title": "Тема 98" },
      { "id": 99, "title": "Тема 99" },
      { "id": 100, "title": "Тема 100" }
    ]
  },
  {
    "type": "counter",
    "data": {
      "page_count": 10,
      "count": 100
    }
  }
]

""".trimIndent()

/**
 * Возвращает темы
 */
@Suppress("unused")
class IntroThemesCommand(
    private val dialogId: Long,
    private val filterIds: List<Long>,
    private val page: Int,
) : TaborCommand {
    // Stays empty until a reply with a "themes" item is parsed. Each such item replaces the whole
    // list rather than adding to it, so with several of them the last one wins.
    var themes: List<IntroTheme> = emptyList()
        private set

    // Treats page as 1-based with 10 themes per page. It takes the indices from (page - 1) * 10 up
    // to min(page * 10, length), so a page past the end gives an empty list.
    private fun parseResponseTest() {
        val array = SafeJsonArray(testData)
        val items = (0 until array.length()).map { array.getJsonObject(it) }
        for (item in items) {
            val type = item.getString("type")
            if (type == "themes") {
                val data = item.getJsonArray("data")
                // Example for page 3 over the 100 sample entries: maxIndex = min(30, 100) = 30, so
                // indices 20 until 30 give the themes with ids 21 to 30. For page 11, maxIndex is
                // 100 and the range 100 until 100 is empty.
                themes = data.let { array ->
                    val maxIndex = kotlin.math.min(page * 10, array.length())
                    (((page - 1) * 10) until maxIndex).map { array.getJsonObject(it) }
                }.map {
                    IntroTheme(
                        it.getLong("id"),
                        it.getString("title")
                    )
                }
            }
        }
    }

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.setPath("/messages/intro_themes")
        // The dialog id is sent under the name companion_id.
        r.setQueryParameter("companion_id", dialogId.toString())
        r.setQueryParameter("page", page.toString())
        r.setQueryParameter("require[themes]", "true")
        // The filter key is set once per id, always with the same array-style name and a third
        // argument of false, unlike the single-valued parameters above. An empty filterIds adds no
        // filter parameter at all.
        filterIds.forEach {
            r.setQueryParameter("filter[themes][ids][]", it.toString(), false)
        }
        return r
    }

    // Unlike parseResponseTest, no slicing is done here: the "data" array is taken whole, because
    // the page was already sent in the request. Items of any other type, such as "counter", are
    // skipped.
    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        val items = (0 until array.length()).map { array.getJsonObject(it) }
        for (item in items) {
            val type = item.getString("type")
            if (type == "themes") {
                val data = item.getJsonArray("data")
                themes = (0 until data.length()).map { data.getJsonObject(it) }
                    .map {
                        IntroTheme(
                            it.getLong("id"),
                            it.getString("title")
                        )
                    }
            }
        }
    }
}
