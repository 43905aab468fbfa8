/*
 * String callback that overwrites a shared reference holder, so its owner sees the latest value.
 */
package ru.dalmenix.search2.presentation.ui.screens

import kotlin.jvm.internal.Ref

internal class DialogsTextSetter(private val str: Ref.ObjectRef<String?>) : (String) -> Unit {
    override fun invoke(it: String) {
        str.element = it
    }
}
