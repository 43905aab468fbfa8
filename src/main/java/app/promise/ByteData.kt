/*
 * Wraps a byte array. The bytes property is the very array that was passed in, not a copy.
 */
package app.promise

class ByteData(byteArray: ByteArray) {
    val bytes: ByteArray = byteArray
}
