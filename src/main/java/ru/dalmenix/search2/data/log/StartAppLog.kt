/*
 * Records device details at app start as a log item: on construction it looks up the device info
 * service and copies its user agent and unique identifier into fields. Equality, hashing and the
 * text form depend only on those two copied values.
 */
package ru.dalmenix.search2.data.log

import app.links.LazyService
import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.dao.LogState
import ru.dalmenix.search2.utils.utils.DeviceInfo

internal class StartAppLog : LogRepository.LogItem {
    /**
     * The delegate is transient, so serialization of the item skips the service reference and
     * keeps only the copied strings.
     */
    @delegate:Transient
    private val deviceInfo: DeviceInfo by LazyService(DeviceInfo::class.java)

    val userAgent: String? = deviceInfo.userAgent
    val uniqueStringIdentifier: String? = deviceInfo.getUniqueStringIdentifier()

    override val logState: LogState
        get() = LogState.NORMAL

    /**
     * Read from the service on each access rather than from the stored field.
     */
    override val shortData: String
        get() = deviceInfo.userAgent

    /**
     * Two items are equal when both strings match, with null counting as equal only to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val startAppLog: StartAppLog = other as StartAppLog
        if (if (userAgent != null) userAgent != startAppLog.userAgent else startAppLog.userAgent != null) return false
        return if (uniqueStringIdentifier != null) uniqueStringIdentifier == startAppLog.uniqueStringIdentifier else startAppLog.uniqueStringIdentifier == null
    }

    override fun hashCode(): Int {
        var result: Int = if (userAgent != null) userAgent.hashCode() else 0
        result = 31 * result + if (uniqueStringIdentifier != null) uniqueStringIdentifier.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "StartAppLog(" +
                "userAgent='" + userAgent + '\'' +
                ", uniqueStringIdentifier='" + uniqueStringIdentifier + '\'' +
                ')'
    }
}
