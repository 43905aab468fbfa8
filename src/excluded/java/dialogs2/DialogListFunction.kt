/*
 * Kind 0 returns whether the target list already holds a dialog with the value's profile id. Other
 * kinds wrap the value, cast to Long, in SettingsEvent.Unit and pass it to the target callback.
 */
package dialogs2

import ru.dalmenix.search2.data.DialogData
import settings.SettingsEvent

private class DialogListFunction(
    private val kind: Int,
    private val target: Any
) : (Any) -> Any {
    override operator fun invoke(value: Any): Any {
        return when (kind) {
            0 -> (target as List<*>).any {
                (it as DialogData).profileData.id == (value as DialogData).profileData.id
            }
            else -> {
                (target as (Any) -> Unit).invoke(SettingsEvent.Unit(value as Long))
                Unit
            }
        }
    }
}
