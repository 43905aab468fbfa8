/*
 * Requests counter badges from "/indicators". The total flag asks for site-wide counts and the
 * current flag for the signed-in user's counts. The same two flags decide both which query
 * parameters makeRequest adds and which JSON sections parseResponse reads, so a section is only
 * read when it was asked for.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class IndicatorsCommand(private val total: Boolean, private val current: Boolean) : TaborCommand {
    /**
     * Every counter starts at 0 and keeps that value when its group was not requested.
     */
    var totalCount = 0
    var maleOnlineCount = 0
    var femaleOnlineCount = 0
    var messageCount = 0
    var notificationCount = 0
    var eventCount = 0
    var guestCount = 0
    var sympathyCount = 0
    var friendCount = 0
    var giftCount = 0

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/indicators"
            // Authorization is only attached when per-user counts are requested; the total counts
            // are asked for without it.
            isNeedAuthorization = current

            // One flag asks for the whole total group, while the current group below needs one
            // flag for each counter.
            if (total) {
                setQueryParameter("require[total]", "true")
            }
            if (current) {
                setQueryParameter("require[current][message_count]", "true")
                setQueryParameter("require[current][event_count]", "true")
                setQueryParameter("require[current][sympathy_count]", "true")
                setQueryParameter("require[current][guest_count]", "true")
                setQueryParameter("require[current][notification_count]", "true")
                setQueryParameter("require[current][friend_count]", "true")
                setQueryParameter("require[current][gift_count]", "true")
            }
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // The response is force-unwrapped here, so a null response throws NullPointerException.
        val json = SafeJsonObject(response!!.body)

        // Reads "total_indicators" only if makeRequest asked for it, which keeps an absent section
        // from being parsed.
        if (total) {
            json.getJsonObject("total_indicators").let {
                totalCount = it.getInteger("total_count")
                maleOnlineCount = it.getInteger("men_online_count")
                femaleOnlineCount = it.getInteger("women_online_count")
            }
        }
        if (current) {
            // The seven keys read here match the seven require[current] parameters sent by
            // makeRequest.
            json.getJsonObject("current_indicators").let {
                messageCount = it.getInteger("message_count")
                notificationCount = it.getInteger("notification_count")
                eventCount = it.getInteger("event_count")
                guestCount = it.getInteger("guest_count")
                sympathyCount = it.getInteger("sympathy_count")
                friendCount = it.getInteger("friend_count")
                giftCount = it.getInteger("gift_count")
            }
        }
    }
}
