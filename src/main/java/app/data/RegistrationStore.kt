/*
 * Keeps registration state in SharedDataService, one stored object per private holder class: code
 * and phone number, last digits and code request times per profile, the QuasaRex choice, and
 * receive-call data. Each getter loads its holder and falls back to a default when nothing is
 * stored. Each setter loads the holder, or makes a fresh one, changes its own fields and saves the
 * holder whole, so other fields in the same holder survive. The code and the phone number share
 * CodeData, so saving one keeps the other.
 */
package app.data

import java.util.HashMap
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * Хранилище данных о процессе регистрации
 */
internal class RegistrationStore(val sharedData: SharedDataService) {
    /**
     * Returns -1 when no time was saved for this profile or when nothing is stored at all.
     */
    fun getCodeRequestTime(profileId: Long): Long {
        return sharedData.loadData(CodeRequestTimes::class.java)?.times?.get(profileId) ?: -1
    }

    /**
     * A result of 0 means no code has been stored.
     */
    fun getCode(): Int {
        return sharedData.loadData(CodeData::class.java)?.code ?: 0
    }

    /**
     * Returns an empty string when this profile has no stored digits.
     */
    fun getLastDigits(profileId: Long): String {
        return sharedData.loadData(LastDigitsStore::class.java)?.digits?.get(profileId) ?: ""
    }

    fun getQuasaRex(): QuasaRex {
        // Defaults to Sms when nothing is stored, matching the QuasaRexData default.
        return sharedData.loadData(QuasaRexData::class.java)?.method ?: QuasaRex.Sms
    }

    fun getPhoneNumber(): String {
        return sharedData.loadData(CodeData::class.java)?.number ?: ""
    }

    fun getReceiveCallRequestId(): String {
        return sharedData.loadData(ReceiveCallData::class.java)?.requestId ?: ""
    }

    fun getReceiveCallPhone(): String {
        return sharedData.loadData(ReceiveCallData::class.java)?.phone ?: ""
    }

    /**
     * Times for other profiles stay in the map. Saving twice for the same profile keeps only the
     * second time.
     */
    fun saveCodeRequestTime(profileId: Long, codeRequestTime: Long) {
        val times = sharedData.loadData(CodeRequestTimes::class.java) ?: CodeRequestTimes()
        times.times[profileId] = codeRequestTime
        sharedData.saveData(CodeRequestTimes::class.java, times)
    }

    /**
     * CodeData is loaded first, so saveCode(1234) leaves a stored phone number as it was.
     */
    fun saveCode(code: Int) {
        val data = sharedData.loadData(CodeData::class.java) ?: CodeData()
        data.code = code
        sharedData.saveData(CodeData::class.java, data)
    }

    fun saveLastDigits(profileId: Long, lastDigits: String) {
        val store = sharedData.loadData(LastDigitsStore::class.java) ?: LastDigitsStore()
        store.digits[profileId] = lastDigits
        sharedData.saveData(LastDigitsStore::class.java, store)
    }

    fun saveQuasaRex(method: QuasaRex) {
        val data = sharedData.loadData(QuasaRexData::class.java) ?: QuasaRexData()
        data.method = method
        sharedData.saveData(QuasaRexData::class.java, data)
    }

    fun savePhoneNumber(number: String) {
        val data = sharedData.loadData(CodeData::class.java) ?: CodeData()
        data.number = number
        sharedData.saveData(CodeData::class.java, data)
    }

    /**
     * Both receive-call fields are replaced in one save.
     */
    fun saveReceiveCall(receiveCallRequestId: String, receiveCallPhone: String) {
        val data = sharedData.loadData(ReceiveCallData::class.java) ?: ReceiveCallData()
        data.requestId = receiveCallRequestId
        data.phone = receiveCallPhone
        sharedData.saveData(ReceiveCallData::class.java, data)
    }

    companion object {}

    /**
     * Request times keyed by profile id.
     */
    private class CodeRequestTimes {
        var times: MutableMap<Long, Long> = HashMap()
    }

    private class CodeData{
        var code = 0
        var number = ""
    }

    private class LastDigitsStore{
        var digits: MutableMap<Long, String> = HashMap()
    }

    private class QuasaRexData{
        var method = QuasaRex.Sms
    }

    private class ReceiveCallData{
        var requestId = ""
        var phone = ""
    }
}
