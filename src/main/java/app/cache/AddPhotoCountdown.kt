package app.cache

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

// Updates the remaining time once a second until the end time has passed
internal suspend fun AddPhotoCountdown(end: Long?, remaining: MutableLongState) {
    // Returns at once for a null end. After the end passes, the last written value stays.
    while (end != null && System.currentTimeMillis() <= end) {
        remaining.longValue = end - System.currentTimeMillis()
        delay(1000)
    }
}
