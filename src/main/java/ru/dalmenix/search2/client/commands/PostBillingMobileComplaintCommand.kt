/*
 * Builds a POST to /payments/abuse_commerces that carries a complaint about a mobile charge, then
 * checks the server's reply. makeRequest turns MobileComplaintData into a JSON object nested under
 * "abuse_commerce". parseResponse accepts only a "created" status and throws otherwise. parseError
 * is a separate helper that reduces a server error to one date or time validation message.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.MobileComplaintData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Rest-команда отправки жалобы на мобильную связь
 */
class PostBillingMobileComplaintCommand(private val data: MobileComplaintData) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/payments/abuse_commerces")
        request.setBody(makeBody())
        return request
    }

    /**
     * The send moment is split into separate integer fields, with date parts under senddate and
     * time parts under sendtime. A time of 14:05 gives sendtime(4i)=14 and sendtime(5i)=5. The
     * cash flag is sent as the string "yes" or "no", not as a boolean.
     */
    private fun makeBody(): ByteArray {
        val complaint = SafeJsonObject()
        complaint.setString("phone", data.phone)
        complaint.setInteger("senddate(1i)", data.dateTime.year)
        complaint.setInteger("senddate(2i)", data.dateTime.monthOfYear)
        complaint.setInteger("senddate(3i)", data.dateTime.dayOfMonth)
        complaint.setInteger("sendtime(4i)", data.dateTime.hourOfDay)
        complaint.setInteger("sendtime(5i)", data.dateTime.minuteOfHour)
        complaint.setString("answer", data.answer)
        complaint.setString("cash", if (data.cash) "yes" else "no")
        complaint.setInteger("cash_sum", data.cashSum)
        complaint.setString("comments", data.comments)
        val root = SafeJsonObject()
        root.setObject("abuse_commerce", complaint)
        return root.toBytes()
    }


    /**
     * Reads only the first entry of the "errors" array, and only its "abuse_commerce" key. If both
     * "putdate" and "sendtime" are present, "putdate" wins, and only the first string of that list
     * is kept. Any other shape returns the incoming error unchanged.
     */
    fun parseError(error: TaborError): TaborError {
        var result = error
        val body = SafeJsonObject(error.body)
        val errors = body.getJsonArray("errors").getJsonObject(0)
        if (errors.hasName("abuse_commerce")) {
            val errorObject = errors.getJsonObject("abuse_commerce")
            if (errorObject.hasName("putdate")) {
                val errStr = errorObject.getStringArray("putdate")[0]
                result = TaborError.makeErrorWithString(errStr)
            } else if (errorObject.hasName("sendtime")) {
                val errStr = errorObject.getStringArray("sendtime")[0]
                result = TaborError.makeErrorWithString(errStr)
            }
        }
        return result
    }


    override fun parseResponse(response: TaborHttpResponse) {
        val status = SafeJsonObject(response.body).getString("status")
        // The comparison ignores case, so "Created" passes, while any other status, such as
        // "pending", throws.
        if (!status.equals("created", ignoreCase = true)) {
            throw RuntimeException("Status post billing complain is not created.")
        }
    }
}
