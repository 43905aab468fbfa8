/*
 * Emits two layout nodes inside a constraint layout scope. The first is a box holding the chat
 * item's content; the second is a row with the message parts, a weighted spacer and a footer, and
 * the row's constraints are tied to the box's reference. When the composer reports that nothing
 * changed, the whole group is skipped. Otherwise the body writes the trigger state, resets the
 * scope and creates two refs. It then builds each node in turn: it computes the modifier, measure
 * policy, key hash and locals, and sets them on a created or reused node. Both nodes open and
 * close inside one replace group.
 */
package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.compose.layout.ComposeUpdater
import app.compose.node.NodeHashUpdater
import app.compose.spacer.SpacerHelper
import app.reflect.ChatLoader
import app.ui.chat.ChatMessageComponents
import ru.dalmenix.search2.repositories.FeedRepository
import kotlin.jvm.internal.Lambda

/**
 * Values captured for one chat entry; style and isOwn reach only the notice and the footer, and
 * onClick is not read in invoke.
 */
class ComposeBoxHelper(
    val triggerState: MutableState<Unit>,
    val rowScope: ConstraintLayoutScope,
    val onClick: Function0<Unit>,
    val chatItem: ChatLoader.ChatItem,
    val repository: FeedRepository.RealFeedRepository,
    val onAction: Function1<ChatListDynamicPlaceHolder, Unit>,
    val style: ChatTheme,
    val onLongClick: Function1<String, Unit>,
    val isOwn: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skipping happens only when the low bits of changed report no change and the composer
        // also allows skipping; any other flag value recomposes the body.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            triggerState.value = Unit
            val scope = rowScope
            // Clears what the previous pass built in the scope, so createRefs below starts from a
            // clean state each time.
            scope.reset()
            composer.startReplaceGroup(-1935502880)
            val (boxRef, rowRef) = scope.createRefs()

            // Box with the item content, constrained to the first reference
            var boxConstraints = composer.rememberedValue()
            // The box constraints take no inputs, so they are stored on first composition and read
            // back unchanged on every later pass.
            if (boxConstraints == Composer.Empty) {
                boxConstraints = BoxConstraints
                composer.updateRememberedValue(boxConstraints)
            }
            val boxModifier = with(scope) {
                Modifier.constrainAs(boxRef, boxConstraints as ConstrainScope.() -> Unit)
            }
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = composer.materializeModifier(boxModifier)
            val nodeFactory = ComposeUiNode.Constructor
            // A node can only be emitted under an applier; without one, composition stops here.
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node comes from the factory; on later passes the node
            // already in this slot is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Measure policy, locals, key hash and modifier are applied to the node before its
            // child content is composed.
            ComposeUpdater.set(ComposeUiNode.SetMeasurePolicy, boxMeasurePolicy, composer)
            ComposeUpdater.set(ComposeUiNode.SetResolvedCompositionLocals, boxLocals, composer)
            ComposeUpdater.set(ComposeUiNode.SetCompositeKeyHash, boxKeyHash, composer)
            ComposeUpdater.update(composer, ComposeUiNode.h)
            ComposeUpdater.set(ComposeUiNode.SetModifier, boxMaterialized, composer)
            // The item content becomes the box's only child, composed between the node start and
            // endNode.
            ChatItemContent(chatItem, repository, onAction, composer, 0)
            composer.endNode()

            // Row with the message parts and the footer, constrained relative to the box
            val boxRefChanged = composer.changed(boxRef)
            var rowConstraints = composer.rememberedValue()
            if (boxRefChanged || rowConstraints == Composer.Empty) {
                rowConstraints = RowConstraints(boxRef)
                composer.updateRememberedValue(rowConstraints)
            }
            val rowModifier = with(scope) {
                Modifier.constrainAs(rowRef, rowConstraints as ConstrainScope.() -> Unit)
            }
                .padding(horizontal = 12.dp)
                .padding(bottom = 4.dp)
            // Row children are spaced 4.dp apart and aligned to the bottom edge.
            val rowMeasurePolicy = rowMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Bottom, composer, 54)
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materializeModifier(rowModifier)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeUpdater.set(ComposeUiNode.SetMeasurePolicy, rowMeasurePolicy, composer)
            ComposeUpdater.set(ComposeUiNode.SetResolvedCompositionLocals, rowLocals, composer)
            NodeHashUpdater.setHashAndUpdate(rowKeyHash, composer, ComposeUiNode.SetCompositeKeyHash, composer, ComposeUiNode.h)
            ComposeUpdater.set(ComposeUiNode.SetModifier, rowMaterialized, composer)

            val message = chatItem.state
            // The notice is enabled exactly when the message is not disabled; for example,
            // isDisabled false passes true.
            ChatNotice(null, message.items, !message.isDisabled, style, onLongClick, false, isOwn, 0.0f, 0.0f, composer, 0, 417)
            if (!(1.0f > 0.0)) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // With weight 1 and fill true, the spacer takes all leftover row width, which pushes
            // the footer to the row's end.
            SpacerHelper.spacer(LayoutWeightElement(1.0f, true), composer)
            val footer = chatItem.state
            ChatMessageComponents.messageMeta(
                footer.isNotice,
                null,
                footer.timestamp,
                null,
                style.color,
                null,
                ChatStyles.createStyles(style, composer),
                composer,
                48,
                40
            )
            // Closes the row node first, then the replace group opened before the refs were
            // created; reversing this order would unbalance the groups.
            composer.endNode()
            composer.endReplaceGroup()
        }
    }
}
