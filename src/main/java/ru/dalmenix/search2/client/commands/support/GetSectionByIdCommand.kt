/*
 * Fetches one support section (id 4 requests /support/sections/4), hands the whole response to
 * GetSectionsCommand.parseGetSection and keeps the first section, or null when none is returned.
 */
package ru.dalmenix.search2.client.commands.support

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import app.support2.Section

class GetSectionByIdCommand(private val id: Int) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/support/sections/" + id)
        request.setMethod("GET")
        return request
    }

    var section: Section? = null

    override fun parseResponse(response: TaborHttpResponse) {
        this.section = GetSectionsCommand.parseGetSection(response).firstOrNull()
    }
}
