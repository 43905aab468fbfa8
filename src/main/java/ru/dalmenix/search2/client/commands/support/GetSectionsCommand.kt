/*
 * Builds a paged GET request for support sections and turns the reply into a list of sections plus
 * an optional page counter. makeRequest encodes the constructor options as query parameters.
 * parseResponse then walks the reply's typed entries and stores the result in sections, so read
 * that field only after parseResponse has run. Section decoding lives in the companion so that any
 * response with a "sections" entry can reuse it.
 */
package ru.dalmenix.search2.client.commands.support

import app.support2.Section
import app.support2.SortOrder

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class GetSectionsCommand(
    private val root: Boolean,
    private val requireParentId: Int?,
    private val requireQuery: String?,
    private val requireSort: SortOrder?,
    private val requireCounter: Boolean,
    private val page: Int,
    private val limit: Int
) : TaborCommand {

    /**
     * require[sections], the root filter, page and limit are always sent. The parent id, query,
     * sort order and counter request are added only when they are set.
     */
    override fun makeRequest() = TaborHttpRequest().apply {
        path = "/support/sections"
        method = "GET"

        if (requireParentId != null)
            this.setQueryParameter("filter[sections][parent_id]", requireParentId.toString())

        this.setQueryParameter("require[sections]", true.toString())

        // This is sent even when root is false, so every request carries an explicit root filter.
        this.setQueryParameter("filter[sections][root]", if (root) "true" else "false")

        if (requireQuery != null)
            this.setQueryParameter("filter[sections][q]", requireQuery)

        // The when is exhaustive, so adding a SortOrder value stops compilation here until that
        // value gets a query name.
        fun toName(sortOrder: SortOrder) = when (sortOrder) {
            SortOrder.Position -> "position"
            SortOrder.Popularity -> "popularity"
            SortOrder.Title -> "title"
        }

        if (requireSort != null)
            this.setQueryParameter("order", toName(requireSort))

        if (requireCounter)
            this.setQueryParameter("require[counter]", true.toString())

        this.setQueryParameter("page", page.toString())
        this.setQueryParameter("limit", limit.toString())
    }

    /**
     * Holds an empty list and no counter until parseResponse replaces it.
     */
    var sections: Sections = Sections(emptyList(), null)

    data class Sections(
        val sections: List<Section>,
        val counter: Counter?
    ) {
        // pagesCount comes from "page_count" and counter from "counter" in the reply's counter
        // data.
        data class Counter(
            val pagesCount: Int,
            val counter: Int
        )
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        // Stays null when the reply has no "counter" entry. If there are several, the last one
        // wins.
        var counter: Sections.Counter? = null
        for (i in 0 until array.length()) {
            val json = array.getJsonObject(i)
            when (json.getString("type")) {
                "counter" -> {
                    val data = json.getJsonObject("data")
                    counter = Sections.Counter(
                        pagesCount = data.getInteger("page_count"),
                        counter = data.getInteger("counter")
                    )
                }
            }
        }
        // The body is parsed a second time here by parseGetSection, which reads only "sections"
        // entries.
        sections = Sections(
            sections = parseGetSection(response),
            counter = counter
        )
    }

    companion object {
        fun parseGetSection(response: TaborHttpResponse): List<Section> {
            // Returns an empty list when no "sections" entry is present. If there are several,
            // only the last entry's items are kept.
            var sections: List<Section> = emptyList()
            val body = response.body
            val array = SafeJsonArray(body)
            for (i in 0 until array.length()) {
                val json = array.getJsonObject(i)
                when (json.getString("type")) {
                    "sections" -> {
                        val sectionsArray = json.getJsonArray("data")
                        sections = (0 until sectionsArray.length()).map { index ->
                            val json = sectionsArray.getJsonObject(index)
                            // A JSON null parent_id becomes a null parentId. Every other field is
                            // read without a null check.
                            Section(
                                id = json.getInteger("id"),
                                parentId = if (json.isNull("parent_id")) null else json.getInteger("parent_id"),
                                title = json.getString("title"),
                                data = Section.Data(
                                    popularity = json.getInteger("popularity"),
                                    position = json.getInteger("position"),
                                    showSupport = json.getBoolean("show_support"),
                                    showTelegram = json.getBoolean("show_telegram"),
                                    showEmail = json.getBoolean("show_email")
                                )
                            )
                        }
                    }
                }
            }
            return sections
        }
    }
}
