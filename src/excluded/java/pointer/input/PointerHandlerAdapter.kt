/*
 * Adapts a suspend block with a PointerHandlerScope receiver to PointerInputEventHandler: invoke
 * runs the block on the scope, and getFunctionDelegate exposes the block for comparison.
 */
package pointer.input

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a suspend block as a [PointerInputEventHandler]; equality and hash code follow the
 * wrapped block.
 */
class PointerHandlerAdapter(
    val block: suspend PointerHandlerScope.() -> Unit
) : PointerInputEventHandler, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Any other handler that is also a FunctionAdapter compares by delegate, so two adapters
        // around the same block are equal.
        if (other is PointerInputEventHandler && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = block

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override suspend fun PointerHandlerScope.invoke() {
        block(this)
    }
}
