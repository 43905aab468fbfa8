package behavior.events

import android.os.SystemClock
import androidx.annotation.MainThread
import androidx.compose.runtime.mutableStateListOf

/**
 *  Для отзыва событий на экране
 *  [onFocus]  - фиксация фокуса
 *  [onChar]   - событие ввода буквы / смены буквы (поиск подсказок)
 *  [onPaste]  - вставка текста (поиск подсказок)
 *  [onSubmit] - сабмит события. "Enter"/"Отправить"
 *
 *  [t] - время в символах (начинается с 0)
 */
class BehaviorRecorder(
    private val clock: () -> Long = { SystemClock.elapsedRealtime() },
) {
    /** Список всех сохраненных событий за время жизни */
    private val events = mutableStateListOf<BehaviorEvent>()
    // Null until the first event, which therefore gets d = 0.
    private var lastTimestamp: Long? = null


    /**
     *  Записать событие
     *
     *  @param type тип события
     *  @param t время в символах в поле ввода
     */
    @Suppress("LongParameterList")
    @MainThread
    fun record(type: BehaviorEventType, t: Int? = null, x: Float? = null, y: Float? = null) {
        val now = clock()
        // Milliseconds since the previous event, clamped at 0 if the clock goes backwards. Records
        // at 1000 and 1250 give d = 0, then 250.
        val duration = lastTimestamp?.let { (now - it).coerceAtLeast(0) } ?: 0L
        lastTimestamp = now
        events.add(
            BehaviorEvent(
                e = type.name,
                t = t,
                x = x,
                y = y,
                d = duration,
            ),
        )
    }

    // Each helper records one event of its type with the given character position.
    @MainThread
    fun onFocus(t: Int?) = record(type = BehaviorEventType.FOCUS, t = t)

    @MainThread
    fun onChar(t: Int?) = record(type = BehaviorEventType.CHAR, t = t)

    @MainThread
    fun onPaste(t: Int?) = record(type = BehaviorEventType.PASTE, t = t)

    @MainThread
    fun onSubmit(t: Int?) = record(type = BehaviorEventType.SUBMIT, t = t)

    // Returns the live state list itself, so later records also appear in it.
    fun getEvents(): List<BehaviorEvent> = events
    fun encodeEvents(challengeId: String): String {
        val events = getEvents()
        return BehaviorEventEncoder.encode(challengeId, events)
    }
}
