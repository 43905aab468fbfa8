/*
 * Adapts a ComposeActionRunner into a no-argument function by delegating each invoke to it.
 */
package services

import androidx.lifecycle.x1_2

class ViewModelStoreProvider(
    private val owner: ComposeActionRunner
) : Function0<x1_2> {
    override fun invoke(): x1_2 {
        return owner.invoke()
    }
}
