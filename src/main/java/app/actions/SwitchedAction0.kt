/*
 * Runs a no-argument action chosen by callingId: 0 copies the String held in a Ref into a
 * MutableState, and any other id passes an IntroPrompt's text to a String callback.
 */
package app.actions

import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.IntroPrompt
import kotlin.jvm.internal.Ref

internal class SwitchedAction0(@JvmField val callingId: Int, @JvmField val arg1: Any, @JvmField val arg2: Any) : () -> Unit {
	override operator fun invoke() {
		when (callingId) {
			0 -> {    
				(arg2 as MutableState<String>).value = (arg1 as Ref.ObjectRef<*>).element as String
			}
			else -> {    (arg1 as (String) -> Unit).invoke((arg2 as IntroPrompt).text)
			}
		}
	}
}
