/*
 * Describes one call-history entry: the profile, when it happened, its duration, its status and
 * whether it was incoming or outgoing.
 */
package ru.dalmenix.search2.data

import org.joda.time.DateTime
import java.io.Serializable

data class CallHistoryData(
    var id: String,
    var profileId: Long,
    var dateTime: DateTime,
    var duration: Long,
    var type: StatusType,
    var direct: Direct
) : Serializable {
    enum class StatusType {
        Start,
        Offer,
        Answer,
        Leave,
        Busy,
        Error
    }

    enum class Direct {
        In, Out
    }
}
