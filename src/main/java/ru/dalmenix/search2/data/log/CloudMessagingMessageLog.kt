/*
 * Log entry for one received cloud-messaging message, with sender, recipient, payload map, ids,
 * type and two priorities. Its log state is always NORMAL, and its short text is the text of the
 * payload map. Equality is written by hand and compares all eight properties.
 */
package ru.dalmenix.search2.data.log

import androidx.annotation.Keep

import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.dao.LogState

@Keep
class CloudMessagingMessageLog(
    val from: String?,
    val to: String?,
    val data: Map<String, String>,
    val messageId: String?,
    val messageType: String?,
    val senderId: String?,
    val priority: Int,
    val originalPriority: Int,
) : LogRepository.LogItem {
    override val logState: LogState
        get() = LogState.NORMAL

    override val shortData: String
        get() = data.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs the exact same runtime class, not only a compatible type.
        if (javaClass != other?.javaClass) return false

        other as CloudMessagingMessageLog

        if (from != other.from) return false
        if (to != other.to) return false
        if (data != other.data) return false
        if (messageId != other.messageId) return false
        if (messageType != other.messageType) return false
        if (senderId != other.senderId) return false
        if (priority != other.priority) return false
        return originalPriority == other.originalPriority
    }

    // priority and originalPriority are left out of the hash and the text form
    override fun hashCode(): Int {
        // The hash uses only the fields that equals also compares, so equal objects still hash
        // alike, while messages that differ only in priority get the same hash.
        var result = from?.hashCode() ?: 0
        // Each step multiplies by 31 and adds the next field, and a null field adds 0.
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + data.hashCode()
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (senderId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CloudMessagingMessageLog(from=$from, to=$to, data=$data, messageId=$messageId, messageType=$messageType, senderId=$senderId)"
    }
}
