package com.yandex.pay.core.data

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize

/**
 * Identifier of an order.
 *
 * @property value Identifier of an order.
 * @constructor Create an object that represents the identifier of an order.
 */
@Parcelize
@JvmInline
public value class OrderID(public val value: String) : Parcelable {
    /**
     * normalize only wraps the string; it does not trim, check or change it.
     */
    public companion object {
        /**
         * Wraps [value] into an [OrderID].
         */
        @JvmStatic
        public fun normalize(value: String): OrderID = OrderID(value)
    }
}
