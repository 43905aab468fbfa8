/*
 * Looks up the heart request sent to one user, passing the user id as the to_id query parameter.
 * parseResponse reads the status and id from "heart_request", and the put date and optional
 * deletable flag from "heart". Each field keeps its default of null or -1 until a response is
 * parsed.
 */
package ru.dalmenix.search2.client.commands

import org.joda.time.DateTime
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetRenleLioStatusCommand(private val userId: Long) : TaborCommand {

    enum class Status(val value: String) {
        CONFIRMED("confirmed"), REJECTED("rejected"), WAIT("wait");

        companion object {
            /**
             * Unknown strings map to null rather than throwing, so status is null for any value
             * outside the three listed.
             */
            fun parse(searchPeriod: String): Status? {
                return when (searchPeriod) {
                    WAIT.value -> WAIT
                    REJECTED.value -> REJECTED
                    CONFIRMED.value -> CONFIRMED
                    else -> null
                }
            }
        }
    }

    var status: Status? = null
        private set

    /**
     * This holds -1 until a response has been parsed.
     */
    var heartId: Long = -1L
        private set

    /**
     * This stays null when the heart object has no "deletable" name, so null is kept distinct from
     * false.
     */
    var deletable: Boolean? = null
        private set

    var putDate: DateTime? = null
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.create("/hearts/hearts")
        request.setQueryParameter("to_id", userId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val jsonObject = SafeJsonObject(response.body)
        val heartRequestJson = jsonObject.getJsonObject("heart_request")
        status = Status.parse(heartRequestJson.getString("status"))
        heartId = heartRequestJson.getLong("id")

        val heartObject = jsonObject.getJsonObject("heart")
        putDate = SafeJsonObjectExtended(jsonObject.getJsonObject("heart")).dateTime("putdate")
        // The hasName check means an absent key leaves deletable untouched instead of setting it.
        if (heartObject.hasName("deletable")) {
            deletable = heartObject.getBoolean("deletable")
        }
    }

}
