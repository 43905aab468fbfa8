/*
 * Calls onDone for any keyboard action it receives and ignores the action scope.
 */
package authorization.ui

import androidx.compose.foundation.text.KeyboardActionScope

class KeyboardDoneListener(private val onDone: () -> Unit) : Function1<KeyboardActionScope, Unit> {

    override fun invoke(keyboardActions: KeyboardActionScope) {
        onDone()
    }
}
