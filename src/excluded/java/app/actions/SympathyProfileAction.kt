/*
 * Runs one of two no-argument actions chosen by tag, and both return Unit. Tag 0 starts
 * SheetStateCoroutine for the p7_2 state through zp.g_2.b on the given scope. Any other tag passes
 * a SympathyData's profileData to a click callback.
 */
package app.actions

import app.ui2.p7_2
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData

class SympathyProfileAction(
    val tag: Int,
    val owner: Any?,
    val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (tag) {
            0 -> {
                val scope = owner as zp.f0_2
                val state = argument as p7_2
                zp.g_2.b(scope, null, null, SheetStateCoroutine(state, null), 3)
            }

            else -> {
                val onProfileClick = owner as Function1<Any?, Any?>
                val profileData: ProfileData = (argument as SympathyData).profileData
                onProfileClick.invoke(profileData)
            }
        }
        return Unit
    }
}
