/*
 * Bundles more than one lambda body in a single (Any?) -> Any? class, with kind choosing which
 * body runs on the five captured values and the argument. Kind 0 treats the argument as a
 * LazyListScope, casts the captures to the item list, selected id, screen model, controller and
 * selection state, and adds one lazy item per list entry, each drawn by ListItemContent. Every
 * other kind passes the captures and argument on to v41.a.
 */
package app.actions3

import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.editor.ScreenModel
import yads.fs2
import yads.p41
import yads.ri2
import yads.v41
import yads.vq0
import kotlin.Unit

// One class shared by several lambdas; kind selects which body runs
internal class LazyListLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val items = first as State<List<Pair<Int, String>>>
                val selectedId = second as MutableIntState
                val screenModel = third as ScreenModel
                val controller = fourth as l2.r_2
                val selectionState = fifth as MutableState<Int?>
                val scope = arg as LazyListScope
                // The item count is read once, when this block runs; each row later looks up
                // items.value by its index, so the count and the list must stay in step.
                val size = items.value.size
                val content = ListItemContent(items, selectedId, screenModel, controller, selectionState)
                // ListItemContent is wrapped as a tracked composable lambda so the scope can call
                // it with each row index from 0 to size - 1.
                scope.items(count = size, itemContent = composableLambdaInstance(4168736, true, content))
                Unit
            }
            else -> v41.a(
                first as v41,
                second as View,
                third as vq0,
                fourth as p41,
                fifth as fs2,
                arg as ri2
            )
        }
    }
}
