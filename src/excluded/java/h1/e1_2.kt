/*
 * One-argument callback chosen by b. Case 0 passes a change to t_2.b and, on true, calls the
 * change's a() and sets the shared flag. Any other b handles the result of a restore-password
 * email request, updating the view model's state and invoking the callback held in the ObjectRef.
 */
package h1

import java.io.Serializable
import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand

class e1_2(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Serializable?,
    @JvmField val b: Int
) : (Any?) -> Any? {
    override operator fun invoke(o: Any?): Any? {
        val e = this.e
        val d = this.d
        val c = this.c
        when (b) {
            0 -> {
                val t = c as t_2
                val z0 = d as z0_2
                val handled = e as Ref.BooleanRef
                val change = o as b3.f0_2
                if (t.b(change.c, z0)) {
                    change.a()
                    handled.element = true
                }
                return Unit
            }
            else -> {
                val command = c as GetRestorePasswordEmailCommand
                val model = d as RestorePasswordViewModel
                val ref = e as Ref.ObjectRef<Function0<*>>
                val error = o as TaborError?
                if (error == null) {
                    // по идее запрос прошёл и нам пришёл email
                    if (command.hasEmail()) {
                        // Only an email present in the reply replaces the stored context; the
                        // callback below runs either way.
                        model.stateContext = model.stateContext.copy(email = command.email)
                        model.stateContextData.l(model.stateContext)
                        model.refreshState()
                    }
                    ref.element.invoke()
                } else if (error.hasError(103)) {
                    ref.element.invoke()
                } else {
                    model.errorData.j(error)
                }
                return Unit
            }
        }
    }
}
