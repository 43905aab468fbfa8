/*
 * Records the state of one pointer at one event, with its previous time, position and press state,
 * plus mutable links used while the event is handled. Consumption is kept in two flags that start
 * from the constructor's isConsumed; when parent is set, both reading and setting consumption go
 * to the parent chain instead, so every change linked to one root shares that root's state. The
 * secondary constructor starts unconsumed and also fills historical and generation.
 */
package pointer.input

import m2.Offset

class PointerInputChange(
    id: Long,
    uptimeMillis: Long,
    position: Offset,
    pressed: Boolean,
    pressure: Float,
    previousUptimeMillis: Long,
    previousPosition: Offset,
    previousPressed: Boolean,
    isConsumed: Boolean,
    type: PointerType,
    scrollDelta: Offset,
    scaleFactor: Float,
    panOffset: Offset,
) {
    val id: Long = id

    val uptimeMillis: Long = uptimeMillis

    val position: Offset = position

    val pressed: Boolean = pressed

    val pressure: Float = pressure

    val previousUptimeMillis: Long = previousUptimeMillis

    val previousPosition: Offset = previousPosition

    val previousPressed: Boolean = previousPressed

    val type: PointerType = type

    val scrollDelta: Offset = scrollDelta

    val scaleFactor: Float = scaleFactor

    val panOffset: Offset = panOffset

    /**
     * Stays null until set; toString then prints an empty list.
     */
    var historical: List<HistoricalChange>? = null

    var generation: Long = 0

    var parent: PointerInputChange? = null

    var consumed: Boolean = isConsumed

    /**
     * Both flags start from the same argument and consume sets both, so isConsumed is true when
     * either one is.
     */
    var consumedSecondary: Boolean = isConsumed

    /**
     * Whether this change has been consumed; a change with a [parent] reports the parent's state.
     */
    val isConsumed: Boolean
        get() = parent?.isConsumed ?: (consumed || consumedSecondary)

    /**
     * Marks the change as consumed; a change with a [parent] consumes the parent instead.
     */
    fun consume() {
        // Example: if a has parent b and b has no parent, a.consume() sets b's two flags and
        // leaves a's false, yet a.isConsumed reads true through b.
        parent?.consume() ?: run {
            consumed = true
            consumedSecondary = true
        }
    }

    override fun toString(): String {
        return "PointerInputChange(id=${pointerIdToString(id)}, " +
            "uptimeMillis=$uptimeMillis, " +
            "position=$position, " +
            "pressed=$pressed, " +
            "pressure=$pressure, " +
            "previousUptimeMillis=$previousUptimeMillis, " +
            "previousPosition=$previousPosition, " +
            "previousPressed=$previousPressed, " +
            "isConsumed=$isConsumed, " +
            "type=$type, " +
            "historical=${historical ?: emptyList()}, " +
            "scrollDelta=$scrollDelta, " +
            "scaleFactor=$scaleFactor, " +
            "panOffset=$panOffset)"
    }

    /**
     * Passes false for isConsumed, so a change built here starts unconsumed.
     */
    constructor(
        id: Long,
        uptimeMillis: Long,
        position: Offset,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Offset,
        previousPressed: Boolean,
        type: PointerType,
        historical: List<HistoricalChange>,
        scrollDelta: Offset,
        scaleFactor: Float,
        panOffset: Offset,
        generation: Long,
    ) : this(
        id,
        uptimeMillis,
        position,
        pressed,
        pressure,
        previousUptimeMillis,
        previousPosition,
        previousPressed,
        false,
        type,
        scrollDelta,
        scaleFactor,
        panOffset,
    ) {
        this.historical = historical
        this.generation = generation
    }
}
