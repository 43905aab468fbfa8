/*
 * Stores the state of a phone-change flow through SharedDataService, with one holder class for
 * each kind of data. Each save loads the current holder or creates a fresh one, changes one field
 * or map entry, and writes the whole holder back. Each getter loads the holder and falls back to a
 * fixed default when nothing is stored. The timeout, request-time and last-digits maps are keyed
 * by a Long id, so values for different ids live side by side in one stored object.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.utils.GsonStored
import ru.dalmenix.search2.utils.utils.SharedDataService

class ChangePhoneDao(private val dataService : SharedDataService) {

    /**
     * Loading the holder before writing keeps the entries already stored for other ids; a new
     * holder is made only when none has been stored yet.
     */
    fun saveCodeRequestTimeout(timeout: Int, id: Long) {
        val data = dataService.loadData(CodeRequestTimeoutData::class.java) ?: CodeRequestTimeoutData()
        data.codeRequestTimeoutMap[id] = timeout
        dataService.saveData(CodeRequestTimeoutData::class.java, data)
    }

    fun getCodeRequestTimeout(id: Long) =
        dataService.loadData(CodeRequestTimeoutData::class.java)?.codeRequestTimeoutMap?.get(id) ?: 0

    fun saveCodeRequestTime(id: Long, time: Long) {
        val data = dataService.loadData(CodeRequestTimeData::class.java) ?: CodeRequestTimeData()
        data.codeRequestTimeMap[id] = time
        dataService.saveData(CodeRequestTimeData::class.java, data)
    }

    /**
     * Returns -1L when no time is stored for the id, whereas the timeout getter falls back to 0
     * and the digits getter to an empty string.
     */
    fun getCodeRequestTime(id: Long) =
        dataService.loadData(CodeRequestTimeData::class.java)?.codeRequestTimeMap?.get(id) ?: -1L

    fun saveLastDigits(id: Long, lastDigits: String) {
        val data = dataService.loadData(LastDigitsData::class.java) ?: LastDigitsData()
        data.lastDigitsMap[id] = lastDigits
        dataService.saveData(LastDigitsData::class.java, data)
    }

    fun getLastDigits(id: Long) =
        dataService.loadData(LastDigitsData::class.java)?.lastDigitsMap?.get(id) ?: ""

    fun saveMethod(method: QuasaRex) {
        val data = dataService.loadData(MethodData::class.java) ?: MethodData()
        data.method = method
        dataService.saveData(MethodData::class.java, data)
    }

    /**
     * Falls back to QuasaRex.Sms when nothing is stored, the same value MethodData starts with.
     */
    fun getMethod2(): QuasaRex {
        return dataService.loadData(MethodData::class.java)?.method ?: QuasaRex.Sms
    }

    fun saveNumber(number: String) {
        val data = dataService.loadData(NewPhoneNumberData::class.java) ?: NewPhoneNumberData()
        data.number = number
        dataService.saveData(NewPhoneNumberData::class.java, data)
    }

    fun getNumber2(): String {
        return dataService.loadData(NewPhoneNumberData::class.java)?.number ?: ""
    }

    /**
     * Shares NewPhoneNumberData with saveNumber; because the holder is reloaded first, saving the
     * code keeps the stored number, and saving the number keeps the code.
     */
    fun saveCode(code: Int) {
        val data = dataService.loadData(NewPhoneNumberData::class.java) ?: NewPhoneNumberData()
        data.code = code
        dataService.saveData(NewPhoneNumberData::class.java, data)
    }

    fun getCode2(): Int {
        return dataService.loadData(NewPhoneNumberData::class.java)?.code ?: 0
    }

    fun getId2(): String {
        return dataService.loadData(ReceiveCallData::class.java)?.id ?: ""
    }

    fun getPhone2(): String {
        return dataService.loadData(ReceiveCallData::class.java)?.phone ?: ""
    }

    /**
     * The id and phone are written in a single save, so a later getId2 and getPhone2 return the
     * pair from the same call.
     */
    fun saveReceiveCall(receiveCallRequestId: String, receiveCallPhone: String) {
        val data = dataService.loadData(ReceiveCallData::class.java) ?: ReceiveCallData()
        data.id = receiveCallRequestId
        data.phone = receiveCallPhone
        dataService.saveData(ReceiveCallData::class.java, data)
    }

    @GsonStored
    inner class ReceiveCallData {
        var id: String = ""
        var phone: String = ""
    }

    @GsonStored
    inner class LastDigitsData {
        /**
         * Maps each Long id to its string; a later save for the same id overwrites the earlier
         * value.
         */
        var lastDigitsMap: MutableMap<Long, String> = HashMap()
    }
    @GsonStored
    inner class MethodData {
        var method: QuasaRex = QuasaRex.Sms
    }
    @GsonStored
    inner class NewPhoneNumberData {
        var number: String = ""
        var code: Int = 0
    }
    @GsonStored
    inner class CodeRequestTimeoutData {
        var codeRequestTimeoutMap: MutableMap<Long, Int> = HashMap()
    }
    @GsonStored
    inner class CodeRequestTimeData {
        var codeRequestTimeMap: MutableMap<Long, Long> = HashMap()
    }
}
