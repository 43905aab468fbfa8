/*
 * Routes a one-argument callback by callingId: 0 stores p1 as a String in a Ref, and any other id
 * sets a CityFragment button's enabled flag from p1 as a Boolean.
 */
package app.actions

import app.settings.CityFragment
import kotlin.jvm.internal.Ref

internal class SwitchedCallback(@JvmField val callingId: Int, @JvmField val arg1: Any) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		when (callingId) {
			0 -> {    (arg1 as Ref.ObjectRef<String>).element = p1 as String
			}
			else -> {    (arg1 as CityFragment).binding.button.isEnabled = p1 as Boolean
			}
		}
	}
}
