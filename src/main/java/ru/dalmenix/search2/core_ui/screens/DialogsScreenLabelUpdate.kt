/*
 * On each call, copies the string the Ref cell holds at that moment into a Compose MutableState,
 * so readers of that state see it.
 */
package ru.dalmenix.search2.core_ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class DialogsScreenLabelUpdate(
    private val text: Ref.ObjectRef<String>,
    private val labelState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Writes through the delegated label state
        labelState.value = text.element
    }
}
