/*
 * Decides whether a date separator goes between two adjacent chat messages by comparing day, month
 * and year, not full timestamps.
 */
package chat

import app.reflect.ChatLoader

class DateSeparatorComparator :
    Function2<ChatLoader.ChatMessageItem?, ChatLoader.ChatMessageItem?, ChatLoader.DateSeparatorItem?> {
    override fun invoke(
        current: ChatLoader.ChatMessageItem?,
        next: ChatLoader.ChatMessageItem?
    ): ChatLoader.DateSeparatorItem? {
        // A separator carries the earlier item's date when the calendar date changes between
        // neighbours.
        if (current != null && next != null) {
            val currentDate = current.message().date
            val nextDate = next.message().date
            // Checking all three fields matters: the 5th of March and the 5th of April share a day
            // number but still get a separator.
            if (currentDate.dayOfMonth() != nextDate.dayOfMonth() ||
                currentDate.monthOfYear() != nextDate.monthOfYear() ||
                currentDate.year() != nextDate.year()
            ) {
                return ChatLoader.DateSeparatorItem(currentDate)
            }
        } else if (current != null && next == null) {
            // When next is null, current is the last item and always gets a separator; a null
            // current yields null.
            return ChatLoader.DateSeparatorItem(current.message().date)
        }
        return null
    }
}
