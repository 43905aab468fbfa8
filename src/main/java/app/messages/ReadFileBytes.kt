/*
 * Loads the whole file into memory on the caller's thread, with no dispatcher switch.
 */
package app.messages

import java.io.File

public suspend fun File.readFileBytes(): ByteArray = this.readBytes()
