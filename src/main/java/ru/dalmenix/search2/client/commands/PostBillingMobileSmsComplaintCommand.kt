/*
 * Sends a complaint about an SMS as a POST to /payments/abuse_smses and checks the reply.
 * makeRequest wraps the fields of MobileSmsComplaintData in a JSON object under "abuse_sms".
 * parseResponse throws unless the status is "created". parseError pulls a single date or time
 * message out of a server error.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.MobileSmsComplaintData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Rest-команда отправки жалобы на смс
 */
class PostBillingMobileSmsComplaintCommand(private val data: MobileSmsComplaintData) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/payments/abuse_smses")
        request.setBody(makeBody())
        return request
    }

    private fun makeBody(): ByteArray {
        val complaint = SafeJsonObject()
        complaint.setString("phone", data.phone)
        complaint.setString("short_number", data.shortNumber)
        complaint.setString("operator", data.operator)
        // The country is converted to a name through the shared CountryMap instance before
        // sending, rather than sent as stored.
        complaint.setString("country", CountryMap.instance().nameByCountry(data.country))
        // Date and time go out as five separate integers; for example, 09:30 becomes
        // sendtime(4i)=9 and sendtime(5i)=30.
        complaint.setInteger("senddate(1i)", data.dateTime.year)
        complaint.setInteger("senddate(2i)", data.dateTime.monthOfYear)
        complaint.setInteger("senddate(3i)", data.dateTime.dayOfMonth)
        complaint.setInteger("sendtime(4i)", data.dateTime.hourOfDay)
        complaint.setInteger("sendtime(5i)", data.dateTime.minuteOfHour)
        complaint.setString("answer", data.answer)
        complaint.setString("smstext", data.sentSms)
        // No cash sum is sent here, only the yes/no flag.
        complaint.setString("cash", if (data.cash) "yes" else "no")
        complaint.setString("comments", data.comments)
        val root = SafeJsonObject()
        root.setObject("abuse_sms", complaint)
        return root.toBytes()
    }


    /**
     * Reads the first object of the "errors" array and looks under its "sms_commerce" key.
     * "putdate" is checked before "sendtime", and the first message of the matched list becomes
     * the new error. Anything else leaves the original error as it was.
     */
    fun parseError(error: TaborError): TaborError {
        var result = error
        val body = SafeJsonObject(error.body)
        val errors = body.getJsonArray("errors").getJsonObject(0)
        if (errors.hasName("sms_commerce")) {
            val errorObject = errors.getJsonObject("sms_commerce")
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
        // Matches "created" without regard to case; every other status raises a RuntimeException.
        if (!status.equals("created", ignoreCase = true)) {
            throw RuntimeException("Status post billing sms is not created.")
        }
    }
}
