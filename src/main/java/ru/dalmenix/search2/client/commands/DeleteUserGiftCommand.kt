/*
 * Deletes one user gift by id and records in status whether the reply's status read deleted in any
 * case, rather than throwing.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

internal class DeleteUserGiftCommand(private val giftId: Long) : TaborCommand {

    /**
     * Stays false until parseResponse runs, so read it only after the response has been parsed.
     */
    var status: Boolean = false
        private set

    override fun makeRequest() = RequestFactory.createRequest("DELETE", "").apply {
        setPath("/user_gifts/$giftId")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        status = SafeJsonObject(response.body).getString("status").equals("deleted", true)
    }
}
