/*
 * Handles a new float range by storing it and writing its bounds into the ageFrom and ageTo fields
 * of infoState. It then calls copyWithGoals with the shared goal and index states.
 */
package app.actions3

import androidx.compose.runtime.MutableState
import app.editor.ScreenModel
import app.profile.CharacterInfo
import kotlin.Unit

internal class RangeChangeHandler(
    private val rangeState: MutableState<ClosedFloatingPointRange<Float>?>,
    private val infoState: MutableState<CharacterInfo>,
    private val screenModel: ScreenModel,
    private val goalsState: MutableState<IntArray?>,
    private val goalOptions: List<IntArray>,
    private val indexState: MutableState<Int?>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val it = value as ClosedFloatingPointRange<Float>
        rangeState.value = it
        // toInt truncates each bound, so 25.7..40.2 is stored as ages 25 and 40.
        infoState.value = infoState.value.copy(ageFrom = it.start.toInt(), ageTo = it.endInclusive.toInt())
        // Runs after the age update, so infoState already holds the new bounds when it is passed
        // in.
        copyWithGoals(screenModel, infoState, goalsState, goalOptions, indexState)
        return Unit
    }
}
