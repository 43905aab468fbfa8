/*
 * Builds a POST to /services/vips that buys a VIP plan, then reads the reply's status into bought;
 * makeRequest must run before parseResponse, and bought stays false until a reply is parsed.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class BuyVipServiceCommand(private val mUserId: Long?, private val mPlan: Int) : TaborCommand {
    var bought = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        val js = SafeJsonObject()
        js.setInteger("vip_plan", mPlan)
        // A null user id leaves user_id out of the body entirely.
        mUserId?.let { js.setLong("user_id", it) }
        request.setBody(js.toBytes())
        request.path = "/services/vips"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val js = SafeJsonObject(response!!.body)
        bought = js.getString("status").equals("bought", ignoreCase = true)
    }
}
