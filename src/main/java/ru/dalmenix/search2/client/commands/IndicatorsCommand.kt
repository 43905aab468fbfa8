/*
 * Reads counters from /indicators, always the site-wide totals and the support message count, and
 * with current = true also the signed-in user's per-section counters. The same current flag drives
 * both makeRequest and parseResponse, so the keys that are parsed match the keys that were asked
 * for. Each counter stays 0 until a reply is parsed, and so do the personal counters when they
 * were not requested.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class IndicatorsCommand(private val current: Boolean) : TaborCommand {
    var totalCount: Int = 0
    var maleOnlineCount: Int = 0
    var femaleOnlineCount: Int = 0
    var ticketMessagesCount: Int = 0

    var messageCount = 0
    var eventCount = 0
    var sympathyCount = 0
    var guestCount = 0
    var notificationCount = 0
    var friendCount = 0
    var giftCount = 0

    override fun makeRequest(): TaborHttpRequest {
        val req = TaborHttpRequestFactory.create("/indicators")
        // Authorization is required only when personal counters are requested, while
        // isPriorAuthorizedToken is set on every request.
        req.isNeedAuthorization = current
        req.isPriorAuthorizedToken = true
        req.setQueryParameter("require[total]", "true")
        // support_message_count is requested whatever current is, so parseResponse reads
        // current_indicators even when current is false.
        req.setQueryParameter("require[current][support_message_count]", "true")
        if (current) {
            req.setQueryParameter("require[current][message_count]", "true")
            req.setQueryParameter("require[current][event_count]", "true")
            req.setQueryParameter("require[current][sympathy_count]", "true")
            req.setQueryParameter("require[current][guest_count]", "true")
            req.setQueryParameter("require[current][notification_count]", "true")
            req.setQueryParameter("require[current][friend_count]", "true")
            req.setQueryParameter("require[current][gift_count]", "true")
        }
        return req
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val total = json.getJsonObject("total_indicators")
        val indicators = json.getJsonObject("current_indicators")
        totalCount = total.getInteger("total_count")
        maleOnlineCount = total.getInteger("men_online_count")
        femaleOnlineCount = total.getInteger("women_online_count")
        ticketMessagesCount = indicators.getInteger("support_message_count")
        // Personal counters are read only when they were requested; with current false they keep
        // their earlier values, which are 0 on a fresh instance.
        if (current) {
            messageCount = indicators.getInteger("message_count")
            eventCount = indicators.getInteger("event_count")
            sympathyCount = indicators.getInteger("sympathy_count")
            guestCount = indicators.getInteger("guest_count")
            notificationCount = indicators.getInteger("notification_count")
            friendCount = indicators.getInteger("friend_count")
            giftCount = indicators.getInteger("gift_count")
        }
    }
}
