/*
 * Gives one shared mutable property reference to FriendData.position; a receiver that is not a
 * FriendData throws ClassCastException.
 */
package app.messages

import kotlin.jvm.internal.MutablePropertyReference1Impl
import ru.dalmenix.search2.data.FriendData

internal class FriendPositionProperty : MutablePropertyReference1Impl(FriendData::class.java, "position", "getPosition()I", 0) {
    override fun get(receiver: Any?): Any? {
        return Integer.valueOf((receiver as FriendData).position)
    }

    /**
     * Any Number is narrowed with toInt, so a Long of 5 sets position 5 and 3.7 sets 3.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as FriendData).position = (value as Number).toInt()
    }

    companion object {
        @JvmField
        val INSTANCE = FriendPositionProperty()
    }
}
