/*
 * Posts to /user_phones in one of two modes, chosen by whether mNewPhoneNumber is given. With a
 * new number, parseResponse records whether the server reports it as sent, the QuasaRex method,
 * and the receive-call request id and phone. Without one, only the last phone digits and the
 * optional country, city and methods go out. The response then gives phone format rules, an
 * example number, the country code, a validity status and the supported registration methods.
 * Callers read these properties after parseResponse; all of them are privately set except
 * waitTimeoutSec.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostUserPhonesCommand(
        private val mLastPhoneDigits: String,
        private val mNewPhoneNumber: String? = null,
        private val mCountryId: Int? = null,
        private val mCityId: Long? = null,
        private val mAvailableMethods: Set<QuasaRex>? = null
) : TaborCommand {

    companion object {
        /**
         * Initial value of waitTimeoutSec; nothing in this class changes it afterwards.
         */
        const val DEFAULT_WAIT_TIMEOUT_SEC = 180
    }

    var status: Boolean = false
        private set

    var phoneFormatData = PhoneFormatData()
        private set

    var availableRegMethods = emptySet<QuasaRex>()
        private set

    var quasaRex: QuasaRex = QuasaRex.Sms
        private set

    var receiveCallRequestId = ""
        private set

    var receiveCallPhone = ""
        private set

    var waitTimeoutSec = DEFAULT_WAIT_TIMEOUT_SEC

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/user_phones")
        val build = SafeJsonObject()
        build.setString("last_phone_chars", mLastPhoneDigits)
        // Optional fields are added only when non-null, so the server sees absent keys rather than
        // JSON nulls.
        if (mNewPhoneNumber != null) {
            build.setString("new_phone_number", mNewPhoneNumber)
        }
        if (mCountryId != null) {
            build.setInteger("country_id", mCountryId)
        }
        if (mCityId != null) {
            build.setLong("city_id", mCityId)
        }
        if (mAvailableMethods != null) {
            SafeJsonObjectExtended(build).setRegMethods(mAvailableMethods)
        }
        request.body = build.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The same mNewPhoneNumber check as in makeRequest picks the parser, so both methods must
        // agree on the mode for the response fields to match.
        if (mNewPhoneNumber != null) {
            val json = SafeJsonObject(response.body)
            // True only for a case-insensitive "sent"; any other status string leaves it false.
            status = json.getString("status").equals("sent", ignoreCase = true)
            receiveCallRequestId = json.getString("receive_call_request_id")
            receiveCallPhone = json.getString("receive_call_phone")
            val ext = SafeJsonObjectExtended(json)
            quasaRex = ext.quasaRex("method")
        } else {
            val json = SafeJsonObject(response.body)
            val phoneRulesArray = json.getJsonArray("phone_rules")
            phoneFormatData.phoneRules =
                    arrayOfNulls(phoneRulesArray.length())
            for (i in 0 until phoneRulesArray.length()) {
                val rule = phoneRulesArray.getJsonObject(i)
                phoneFormatData.phoneRules[i] = PhoneFormatData.PhoneRules(
                        rule.getString("abc"),
                        rule.getInteger("ccode"),
                        rule.getInteger("plmin"),
                        rule.getInteger("plmax")
                )
            }
            phoneFormatData.countryCode = json.getInteger("country_code")
            phoneFormatData.phoneExample = json.getString("phone_example")
            // In this mode status means the server answered "valid", compared case-insensitively.
            status = json.getString("status").equals("valid", ignoreCase = true)

            //создаем обертку для дополнительного функционала и получаем при помощи него доступные методы регистрации
            val jsonObj = SafeJsonObjectExtended(json)
            availableRegMethods = jsonObj.getRegMethods("support_methods")
        }
    }
}
