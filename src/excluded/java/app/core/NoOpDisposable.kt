/*
 * Implements DisposableHandle with an empty dispose, so disposing it any number of times has no
 * effect.
 */
package app.core

import app.runtime.DisposableHandle

class NoOpDisposable : DisposableHandle {
    override fun dispose() {
    }
}
