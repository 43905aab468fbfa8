/*
 * Gives one shared mutable property reference to FriendData.page that reads and writes it on a
 * cast receiver.
 */
package app.messages

import kotlin.jvm.internal.MutablePropertyReference1Impl
import ru.dalmenix.search2.data.FriendData

internal class FriendPageProperty : MutablePropertyReference1Impl(FriendData::class.java, "page", "getPage()I", 0) {
    override fun get(receiver: Any?): Any? {
        return Integer.valueOf((receiver as FriendData).page)
    }

    /**
     * Accepts any Number and narrows it with toInt, so 2.9 becomes 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as FriendData).page = (value as Number).toInt()
    }

    companion object {
        @JvmField
        val INSTANCE = FriendPageProperty()
    }
}
