/*
 * Buys a VIP plan, optionally for a specific user. makeRequest posts the plan number, plus the
 * user id when one is given. parseResponse records in bought whether the server answered "bought".
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class BuyVipServiceCommand(
    private val mUserId: Long?,
    private val mPlan: Int
) : TaborCommand {

    /**
     * Stays false until parseResponse runs. A status other than "bought" only leaves it false and
     * never throws, unlike BuySuperLikesCommand.
     */
    var bought : Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.method = "POST"
        val body = SafeJsonObject()
        body.setInteger("vip_plan", mPlan)
        // With a null id the body carries only the plan, for example {"vip_plan": 3}.
        if (mUserId != null) {
            body.setLong("user_id", mUserId)
        }
        r.body = body.toBytes()
        r.path = "/services/vips"
        return r
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)
        bought = obj.getString("status").equals("bought", true)
    }
}
