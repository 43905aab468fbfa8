/*
 * Reports a complaint about a mobile payment by POSTing to /payments/abuse_commerces, and treats
 * any reply whose status is not created as a failure. makeRequest builds the body through
 * makeBody, which nests every complaint field under abuse_commerce. parseError is called
 * separately on a failed reply and turns a date or send-time validation message into an error with
 * code 1005.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborError
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.common.MobileComplaintData

class PostBillingMobileComplaintCommand(private val data: MobileComplaintData) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "POST"
        request.path = "/payments/abuse_commerces"
        request.body = makeBody()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val jsonObject = SafeJsonObject(response.body)
        // The match ignores case, and any other status throws, so callers see success only once
        // the record is created.
        if (!jsonObject.getString("status").equals("created", true)) {
            throw RuntimeException("Status is not created.")
        }
    }


    private fun makeBody(): ByteArray {
        val jsonPart = SafeJsonObject()

        val safeJsonObject = SafeJsonObject()

        jsonPart.setString("phone", data.phone)

        // The moment is split into one integer per part, year through minute, with no seconds; a
        // time of 14:30 sends 14 under sendtime(4i) and 30 under sendtime(5i).
        jsonPart.setInteger("senddate(1i)", data.dateTime.year)
        jsonPart.setInteger("senddate(2i)", data.dateTime.monthOfYear)
        jsonPart.setInteger("senddate(3i)", data.dateTime.dayOfMonth)
        jsonPart.setInteger("sendtime(4i)", data.dateTime.hourOfDay)
        jsonPart.setInteger("sendtime(5i)", data.dateTime.minuteOfHour)

        jsonPart.setString("answer", data.answer)
        // Sent as the string yes or no, not as a JSON boolean.
        jsonPart.setString("cash", if (data.cash) "yes" else "no")
        jsonPart.setInteger("cash_sum", data.cashSum)

        jsonPart.setString("comments", data.comments)

        safeJsonObject.setObject("abuse_commerce", jsonPart)
        return safeJsonObject.toBytes()
    }

    fun parseError(error: TaborError): TaborError {
        var out = error
        val jsonObject = SafeJsonObject(error.body)
        val jsonArray = jsonObject.getJsonArray("errors")
        val errorObj = jsonArray.getJsonObject(0)

        if (errorObj.hasName("abuse_commerce")) {
            val abuseCommerce = errorObj.getJsonObject("abuse_commerce")

            // putdate is preferred over sendtime when both are present, and only the first message
            // of the chosen array is kept; with neither key, or with no abuse_commerce entry, the
            // incoming error is returned as it is.
            if (abuseCommerce.hasName("putdate")) {
                out = TaborError.makeErrorWithString(1005, abuseCommerce.getStringArray("putdate")[0])
            } else if (abuseCommerce.hasName("sendtime")) {
                out = TaborError.makeErrorWithString(1005, abuseCommerce.getStringArray("sendtime")[0])
            }
        }
        return out
    }
}
