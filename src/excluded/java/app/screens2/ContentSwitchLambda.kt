/*
 * Serves as a composable body with two variants chosen by kind. For kind 0, whether the argument
 * is null picks between a ChatScreenState's empty state and its content. Otherwise the argument is
 * a BoxScope, and the target ComposeLambda is emitted inside a single layout node. That path
 * creates or reuses the node and sets its measure policy, composition locals, key hash and
 * modifier. Only then does it invoke the content, so children attach under the node before endNode
 * closes it.
 */
package app.screens2

import app.compose.lambdas.ComposeLambda
import androidx.compose.runtime.Composer
import app.ui.layout.BoxScope
import app.ui.layout.BoxMeasurePolicy
import app.ui.layout.Arrangements
import app.ui.layout.ColumnContentScope
import app.ui.layout.SizeModifiers
import app.ui.layout.PaddingModifiers
import app.ui.foundation.ScrollModifiers
import app.ui.node.UiNodeProperties
import app.compose.layout.ComposeNodes
import app.compose.layout.ComposeUpdater
import app.ui.modifier.ComposedModifiers
import app.ui.modifier.Modifier
import app.ui.modifier.Alignment

class ContentSwitchLambda(
    val kind: Int,
    val target: Any
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(argument: Any?, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val owner = target as app.screens2.ChatScreenState
                when (argument) {
                    // A null argument composes the empty state, and any other value composes the
                    // content.
                    null -> owner.showEmptyState(0, composer)
                    else -> owner.showContent(0, composer)
                }
            }
            else -> {
                // Lays the content out in a vertically scrolling column filling the box
                val content = target as ComposeLambda
                // The height bound below comes from this scope's maxHeight, so this branch needs a
                // BoxScope argument.
                val boxScope = argument as BoxScope
                val scrollModifier = ScrollModifiers.verticalScroll(
                    SizeModifiers.fillMaxWidth(Modifier, 1.0F),
                    ScrollModifiers.rememberScrollState(composer),
                    false,
                    14
                )
                val columnModifier = PaddingModifiers.padding(
                    0.0F,
                    16,
                    1,
                    SizeModifiers.heightIn(boxScope.maxHeight, 0.0F, 2, scrollModifier)
                )
                val measurePolicy = BoxMeasurePolicy.columnPolicy(
                    Arrangements.Center,
                    Alignment.CenterHorizontally,
                    composer,
                    54
                )
                val compositeKeyHash = composer.currentCompositeKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifier = ComposedModifiers.materialize(columnModifier, composer)
                val constructor = UiNodeProperties.Constructor
                // A missing applier is reported through invalidApplier, and the throw after it
                // keeps execution from ever reaching node creation without one.
                if (composer.applier == null) {
                    ComposeNodes.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                // While inserting, a new node is built from the constructor. On recomposition, the
                // existing node at this position is reused instead.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Properties are applied to whichever node the branch above produced, with the
                // modifier set last, after node initialisation.
                ComposeUpdater.set(UiNodeProperties.SetMeasurePolicy, measurePolicy, composer)
                ComposeUpdater.set(UiNodeProperties.SetCompositionLocals, localMap, composer)
                ComposeUpdater.set(UiNodeProperties.SetCompositeKeyHash, compositeKeyHash, composer)
                ComposeUpdater.init(composer, UiNodeProperties.InitNode)
                ComposeUpdater.set(UiNodeProperties.SetModifier, modifier, composer)
                content.invoke(ColumnContentScope, composer, 6)
                composer.endNode()
            }
        }
    }
}
