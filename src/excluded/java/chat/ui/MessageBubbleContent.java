/*
 * Composable lambda that emits one vertical layout node for a message bubble and fills it in
 * order: the optional $bubbleColor item followed by 8 of spacing, the bubble text in the theme's
 * message text style, and a spacer 8 high. Nothing is emitted when the change mask allows
 * skipping. The node is built by hand: start it, create or reuse it, set the policy, locals, key
 * hash and modifier, emit the children, then end it.
 */
package chat.ui;

import app.compose.widgets2.MessageContentKt;
import kotlin.jvm.functions.Function2;
import app.layout.Arrangements;
import app.layout.BoxMeasurePolicy;
import app.layout.ColumnComposables;
import app.layout.SizeModifiers;
import app.node.ComposeNodeFactory;
import app.node.ComposeNodes;
import app.reflect.ChatLoader.BubbleData;
import app.reflect.ChatLoader.ChatMessageItem;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.ui2.TextComposable;
import app.uicore.Alignment;
import app.uicore.Modifier;
import app.uicore.ModifierLocals;
import app.updater.ComposeUpdater;
import app.util.Spacer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageBubbleContent implements Function2 {
    public final ChatMessageItem $bubbleColor;
    public final Function1 $align;
    public final BubbleData $message;
    public final ChatStyles $content;

    public MessageBubbleContent(final ChatMessageItem $bubbleColor, final Function1 $align, final BubbleData $message, final ChatStyles $content) {
        this.$bubbleColor = $bubbleColor;
        this.$align = $align;
        this.$message = $message;
        this.$content = $content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer2 = (Composer)o;
        final int intValue = (int)o2;
        if (composer2.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            final BoxMeasurePolicy rememberBoxMeasurePolicy = ColumnComposables.rememberBoxMeasurePolicy(Arrangements.vertical, Alignment.AlignmentCompanion.horizontal, composer2, 0);
            final int compositeKeyHash = Long.hashCode(composer2.compositeKeyHash());
            final CompositionLocalMap currentCompositionLocalMap = composer2.currentCompositionLocalMap();
            final Modifier.ModifierCompanion modifier2 = Modifier.ModifierCompanion.Default;
            final Modifier modifier = ModifierLocals.resolve(modifier2, composer2);
            final ComposeNodeFactory factory = ComposeNodes.ComposeNodeCompanion.factory;
            // A missing applier is reported before any node or group is opened, so nothing is left
            // half-started.
            if (composer2.applier() == null) {
                ComposeRuntime.invalidNodeError();
                throw null;
            }
            composer2.startReusableNode();
            // Inserting means this spot is composed for the first time, so a new node is built;
            // otherwise the node from the last run is reused and only updated.
            if (composer2.inserting()) {
                composer2.createNode(factory);
            }
            else {
                composer2.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setMeasurePolicy, rememberBoxMeasurePolicy, composer2);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositionLocalMap, currentCompositionLocalMap, composer2);
            final Integer hashCode = compositeKeyHash;
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositeKeyHash, hashCode, composer2);
            ComposeUpdater.init(composer2, ComposeNodes.ComposeNodeCompanion.onAttach);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setModifier, modifier, composer2);
            final ChatMessageItem bubbleColor = this.$bubbleColor;
            // Each branch opens and closes a group with its own key, so switching between a
            // present and an absent item replaces that part of the tree instead of mixing their
            // slots.
            if (bubbleColor != null) {
                composer2.startReplaceableGroup(468119814);
                MessageContentKt.MessageContent(bubbleColor, null, this.$align, composer2, 0, 2);
                // The 8 of spacing follows only the item, so a bubble without one starts straight
                // at the text.
                SpacerModel.applyPadding(modifier2, 8, composer2);
                composer2.endReplaceableGroup();
            }
            else {
                composer2.startReplaceableGroup(459844891);
                composer2.endReplaceableGroup();
            }
            TextComposable.text(this.$message.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, this.$content.messageTextStyle, composer2, 0, 0, 65534);
            // The 8-high spacer is emitted after the text on every run, so each bubble ends with
            // the same gap.
            Spacer.spacer(SizeModifiers.height(modifier2, 8), composer2);
            // Closes the node opened by startReusableNode, which the execute branch always
            // reaches.
            composer2.endNode();
        }
        else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
