/*
 * Holds eight collaborators from construction. When invoked, it passes them to jk1.a in
 * constructor order, with the incoming argument as the ninth parameter, and returns jk1.a's
 * result. Reordering the fields or the arguments changes which value reaches which parameter.
 */
package app.adapters

import android.text.method.KeyListener
import kotlin.jvm.internal.Ref
import yads.ao2
import yads.bn1
import yads.ek1
import yads.fs2
import yads.jk1

class InputForwardFunction1(
    val editableState: ek1,
    val selectionRef: Ref.ObjectRef<*>,
    val keyHandler: bn1,
    val keyListener: KeyListener,
    val fieldCallback: fs2,
    val transformFunction: Function1<*, *>,
    val filterState: InputFilterFunction,
    val clearCallback: ao2
) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = jk1.a(
        editableState,
        selectionRef,
        keyHandler,
        keyListener,
        fieldCallback,
        transformFunction,
        filterState,
        clearCallback,
        p1
    )
}
