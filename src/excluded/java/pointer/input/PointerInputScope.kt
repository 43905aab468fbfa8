package pointer.input

import e4.d_2
import ui.runtime.helpers.ViewConfiguration

interface PointerInputScope : d_2 {
    val timeoutMillis: Long

    val currentEvent: ListScreen

    val viewConfiguration: ViewConfiguration

    /**
     * Implementations that do not override this report a slop of 0.
     */
    fun getPointerSlop(): Long = 0L

    suspend fun awaitPointerEvent(pass: PointerPass): ListScreen

    /** Runs [block] in this scope; the time limit is not applied. */
    open suspend fun <T> runInScope(timeoutMillis: Long, block: suspend PointerInputScope.() -> T): T =
        this.block()

    /** Runs [block] in this scope; the time limit is not applied. */
    open suspend fun <T> runInScopeBlocking(timeoutMillis: Long, block: suspend PointerInputScope.() -> T): T =
        block()
}
