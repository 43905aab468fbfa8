/*
 * Each call overwrites the wrapped Ref cell's string with the value received; no Compose state is
 * touched here.
 */
package ru.dalmenix.search2.core_ui.screens

import kotlin.jvm.internal.Ref

internal class DialogsScreenTextSetter(
    private val text: Ref.ObjectRef<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        text.element = it
    }
}
