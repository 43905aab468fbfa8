/*
 * Event carrying a sender id, a tag, a title, a text and a type string. The companion lists the
 * expected type values as string constants, so callers can compare against type.
 */
package ru.dalmenix.search2.services.eventfulness.events

class InformationEvent(
    val fromId: Long,
    val tagId: String,
    val title: String,
    val text: String,
    val type: String
) : Event {

    /**
     * The constructor does not check type against these values.
     */
    companion object {
        const val ROOT_TYPE = "root"

        const val EVENT_TYPE = "event"

        const val NOTIFICATION_TYPE = "notification"

        const val MESSAGE_TYPE = "message"

        const val FRIEND_TYPE = "friend"

        const val GIFT_TYPE = "gift"

        const val VIP_TYPE = "vip"

        const val GUEST_TYPE = "guest"

        const val SYMPATHY_TYPE = "sympathy"
    }
}
