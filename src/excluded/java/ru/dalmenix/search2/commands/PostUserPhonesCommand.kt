/*
 * Sends a POST to /user_phones with the last phone characters and, optionally, a new number, a
 * country, a city and a set of QuasaRex methods, then reads one of two reply shapes. Which shape
 * parseResponse expects depends only on whether a new phone number was passed to the constructor.
 * With a new number, it reads a send status and the QuasaRex method used. Without one, it fills
 * phoneFormatData with phone rules, a country code and an example, and also reads a validity
 * status and the supported methods. Results are exposed through read-only properties, so callers
 * read them after makeRequest and parseResponse have run.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.PhoneFormatData
import ru.dalmenix.structures.enums.QuasaRex

class PostUserPhonesCommand(
    private val mLastPhoneDigits: String,
    private val mNewPhoneNumber: String? = null,
    private val mCountryId: Int? = null,
    private val mCityId: Long? = null,
    private val mAvailableMethods: Set<QuasaRex>? = null,

    ) : TaborCommand {

    /**
     * Filled in place by parseResponse only on the branch without a new number; otherwise it keeps
     * its default contents.
     */
    var phoneFormatData = PhoneFormatData()
        private set

    /**
     * Stays empty unless a reply to a request without a new number is parsed.
     */
    var availableRegMethods = setOf<QuasaRex>()
        private set
    var status = false
        private set

    /**
     * Defaults to Sms and is also set to Sms when the reply names an unknown method, so Sms alone
     * does not show which method the server chose.
     */
    var quasaRex: QuasaRex = QuasaRex.Sms
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/user_phones")
        val body = SafeJsonObject()
        body.setString("last_phone_chars", mLastPhoneDigits)
        // Optional fields are added only when non-null, so a call with only the last digits sends
        // a body holding just last_phone_chars.
        mNewPhoneNumber?.let { body.setString("new_phone_number", it) }
        mCountryId?.let { body.setInteger("country_id", it) }
        mCityId?.let { body.setLong("city_id", it) }
        // When a method set is given, all four flags are sent as the strings "true" or "false",
        // not JSON booleans; for example {Sms, Viber} sends voice false, miss false, sms true,
        // viber true. A null set sends none of them.
        mAvailableMethods?.let {
            body.setString("voice", if (it.contains(QuasaRex.Voice)) "true" else "false")
            body.setString("miss", if (it.contains(QuasaRex.Miss)) "true" else "false")
            body.setString("sms", if (it.contains(QuasaRex.Sms)) "true" else "false")
            body.setString("viber", if (it.contains(QuasaRex.Viber)) "true" else "false")
        }
        request.setBody(body.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // The branch is chosen by the constructor argument, not by the reply, so the reply must
        // have the shape that matches the request that was sent.
        if (mNewPhoneNumber != null) {
            val json = SafeJsonObject(response!!.getBody())
            // Compared case-insensitively, so "Sent" or "SENT" sets status to true and any other
            // value sets it to false.
            status = json.getString("status").equals("sent", ignoreCase = true)
            quasaRex = when (json.getString("method")) {
                "sms" -> QuasaRex.Sms
                "miss" -> QuasaRex.Miss
                "viber" -> QuasaRex.Viber
                "voice" -> QuasaRex.Voice
                else -> QuasaRex.Sms
            }
        } else {
            val json = SafeJsonObject(response!!.getBody())
            val phoneRulesJson = json.getJsonArray("phone_rules")

            // The array is sized to the rule count and filled by index, so a reply with three
            // rules yields three entries in the same order.
            phoneFormatData.phoneRules = arrayOfNulls<PhoneFormatData.PhoneRules?>(phoneRulesJson.length())
            for (i in 0 until phoneRulesJson.length()) {
                val rulesJson = phoneRulesJson.getJsonObject(i)
                phoneFormatData.phoneRules?.set(
                    i,
                    PhoneFormatData.PhoneRules(
                        rulesJson.getString("abc"),
                        rulesJson.getInteger("ccode"),
                        rulesJson.getInteger("plmax"),
                        rulesJson.getInteger("plmin")
                    )
                )
            }
            phoneFormatData.countryCode = json.getInteger("country_code")
            phoneFormatData.phoneExample = json.getString("phone_example")

            // On this branch status means the reply said "valid", unlike the "sent" check on the
            // other branch.
            status = json.getString("status").equals("valid", ignoreCase = true)
            val supportMethods = json.getJsonObject("support_methods")
            // Each method whose flag is true is added; with all four flags false the set is empty.
            availableRegMethods = buildSet<QuasaRex> {
                if (supportMethods.getBoolean("sms")) add(QuasaRex.Sms)
                if (supportMethods.getBoolean("voice")) add(QuasaRex.Voice)
                if (supportMethods.getBoolean("viber")) add(QuasaRex.Viber)
                if (supportMethods.getBoolean("miss")) add(QuasaRex.Miss)
            }
        }
    }

}
