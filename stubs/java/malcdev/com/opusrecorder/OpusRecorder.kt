/*
 * Stand-in for the Opus voice recorder (malcdev.com.opusrecorder, a native Opus encoder), which no
 * registry serves. It hears no sound: on stop it writes an Ogg Opus stream (mono, 48 kHz) of as many
 * silent 20 ms frames as the recording lasted, and closes the output. The position is the time
 * since recording started.
 */
package malcdev.com.opusrecorder

import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.io.OutputStream

class OpusRecorder {
    private var output: OutputStream? = null
    private var startedAt = 0L

    fun isActive(): Boolean = output != null

    fun startRecording(output: OutputStream) {
        stopRecording()
        this.output = output
        startedAt = SystemClock.elapsedRealtime()
    }

    fun tellCurrentMillis(): Long = if (output == null) 0 else SystemClock.elapsedRealtime() - startedAt

    fun stopRecording() {
        val out = output ?: return
        val frames = (tellCurrentMillis() / 20).toInt()
        output = null
        out.use { writeSilence(it, frames) }
    }

    private fun writeSilence(out: OutputStream, frames: Int) {
        val head = ByteArrayOutputStream()
        head.write("OpusHead".toByteArray())
        // Version 1, one channel, no pre-skip, 48 kHz input, no gain, mapping family 0.
        head.write(byteArrayOf(1, 1, 0, 0, 0x80.toByte(), 0xbb.toByte(), 0, 0, 0, 0, 0))
        val tags = ByteArrayOutputStream()
        tags.write("OpusTags".toByteArray())
        tags.write(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0))
        var sequence = 0
        out.write(page(0x02, 0, sequence++, listOf(head.toByteArray())))
        out.write(page(0, 0, sequence++, listOf(tags.toByteArray())))
        // A packet of its table-of-contents byte alone (CELT, 20 ms, mono) is one empty frame: silence.
        val silence = byteArrayOf(0xf8.toByte())
        var written = 0
        do {
            val count = minOf(255, frames - written)
            written += count
            out.write(page(if (written == frames) 0x04 else 0, written * 960L, sequence++, List(count) { silence }))
        } while (written < frames)
    }

    /** One Ogg page of the stream's packets, each shorter than 255 bytes, with its checksum. */
    private fun page(type: Int, granule: Long, sequence: Int, packets: List<ByteArray>): ByteArray {
        val page = ByteArrayOutputStream()
        page.write("OggS".toByteArray())
        page.write(0)
        page.write(type)
        for (i in 0 until 8) page.write((granule shr (8 * i)).toInt())
        for (i in 0 until 4) page.write(SERIAL shr (8 * i))
        for (i in 0 until 4) page.write(sequence shr (8 * i))
        repeat(4) { page.write(0) }
        page.write(packets.size)
        packets.forEach { page.write(it.size) }
        packets.forEach { page.write(it) }
        val bytes = page.toByteArray()
        var crc = 0
        for (b in bytes) {
            crc = crc xor ((b.toInt() and 0xff) shl 24)
            repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04c11db7 else crc shl 1 }
        }
        for (i in 0 until 4) bytes[22 + i] = (crc shr (8 * i)).toByte()
        return bytes
    }

    private companion object {
        const val SERIAL = 0x566f6963
    }
}
