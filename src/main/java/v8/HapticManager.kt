/*
 * Plays one vibration of fixed length at default amplitude, 25 ms for a press and 50 ms for a long
 * press. It uses the system vibrator fetched once at construction.
 */
package v8

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

class HapticManager(context: Context) {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    enum class HapticType {
        Press,
        LongPress
    }

    fun perform(type: HapticType) {
        val millis = when (type) {
            HapticType.Press -> 25L
            HapticType.LongPress -> 50L
        }
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                millis,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }
}
