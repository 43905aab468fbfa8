/*
 * Pairs a set of methods with a wait timeout in seconds.
 */
package ru.dalmenix.search2.data

import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.data.enums.methodsToChoose

data class CodeMethods(
    val methods: Set<QuasaRex>,
    val waitTimeoutSec: Int
) {
    /**
     * orEmpty turns a null from the extension into an empty list.
     */
    val methodsToChoose: List<QuasaRex>
        get() = methods.methodsToChoose().orEmpty()

    /**
     * Copies the object, keeping waitTimeoutSec but narrowing methods to the given one.
     */
    fun only(method: QuasaRex) = copy(
        methods = setOf(method)
    )
}
