/*
 * Sends a DELETE for one you-like sympathy by id and throws unless the JSON reply's status is
 * exactly deleted.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteSympathyYouLikedCommand(private val id: Long
) : TaborCommand {

    override fun makeRequest() = TaborHttpRequest().apply {
        setPath("/fenbefen/you_like/$id")
        setMethod("DELETE")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            // The match is case-sensitive, so a status of DELETED also causes the exception.
            if (getString("status") != "deleted") throw RuntimeException("status != deleted")
        }
    }
}
