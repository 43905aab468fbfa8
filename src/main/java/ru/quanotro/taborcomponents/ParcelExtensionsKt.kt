/*
 * Writes booleans as int 1 or 0; reading treats any other int as false.
 */
package ru.quanotro.taborcomponents

import android.os.Parcel

fun Parcel.readBoolean(): Boolean {
	return this.readInt() == 1
}

fun Parcel.writeBoolean(b: Boolean) {
	this.writeInt(if (b) 1 else 0)
}
