/*
 * Fetches the status of the heart request sent to the user with the given id, passing that id as
 * to_id to /hearts/hearts. parseResponse takes the status and id from heart_request, and the put
 * date and optional deletable flag from heart; it requires a non-null response.
 */
package ru.dalmenix.search2.commands

import org.joda.time.DateTime
import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand

/**
 * Коммана для отображения статуса запроса своего сердца
 */
class GetRenleLioStatusCommand(private val userId: Long) : TaborCommand {
    enum class Status(val value: String) {
        CONFIRMED("confirmed"),
        REJECTED("rejected"),
        WAIT("wait");

        companion object {

            /**
             * Matches only the exact lowercase strings, so "Confirmed" or an unknown value yields
             * null rather than throwing.
             */
            fun parse(searchPeriod: String): Status? {
                return when (searchPeriod) {
                    "confirmed" -> CONFIRMED
                    "rejected" -> REJECTED
                    "wait" -> WAIT
                    else -> null
                }
            }
        }
    }

    var status: Status? = null
        private set
    /**
     * -1 means no heart id has been parsed yet.
     */
    var heartId: Long = -1
        private set
    var putDate: DateTime? = null
        private set
    var deletable: Boolean? = null
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/hearts/hearts"
        request.setQueryParameter("to_id", userId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val jsonObject = SafeJsonObject(response!!.body)
        val heartRequest = jsonObject.getJsonObject("heart_request")
        status = Status.parse(heartRequest.getString("status"))
        heartId = heartRequest.getLong("id")
        val heart = jsonObject.getJsonObject("heart")
        val heartObject = jsonObject.getJsonObject("heart")
        putDate = SafeJsonObjectExtended(heartObject).dateTime("putdate")
        // deletable stays null when the heart object lacks that key, which keeps an absent flag
        // apart from false.
        if (heart.hasName("deletable")) {
            deletable = heart.getBoolean("deletable")
        }
    }
}
