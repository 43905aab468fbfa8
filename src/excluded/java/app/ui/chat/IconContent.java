/*
 * Composes a box whose corners are rounded by the stored size, then lets the stored ClickHandler
 * slot compose the box's children. The box has a 1-unit border, the stored tint as fill, a clip to
 * the same shape, and size changes animated with tween(100, ...). invoke skips the group when
 * shouldExecute allows it. Otherwise it starts or reuses a layout node, writes the node's measure
 * policy, locals, key hash and modifier, composes the children and ends the node. The children get
 * BoxAlignment.INSTANCE as their scope and a changed value of 6.
 */
package app.ui.chat;

import kotlin.Unit;

import app.animation.TransitionModifiers;
import app.flow.ModifierUtils;
import ui.slots.ClickHandler;
import app.draw.ClipModifier;
import app.effects.BorderModifiers;
import app.foundation.BoxAlignment;
import app.foundation.BoxLayout;
import app.foundation.SizeModifiers;
import kotlin.jvm.functions.Function2;
import app.graphics.ColorFactory;
import app.layout.MeasurePolicy;
import app.motion.AnimationSpec2;
import app.node.ComposeNodes;
import app.node.LayoutNode;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.shapes.CornerShape;
import app.shapes.RoundedShape;
import app.ui.Alignment;
import app.ui.Modifier;
import app.ui.ModifierLocals;
import app.updater.ComposeUpdater;

public final class IconContent implements Function2 {

    public final float size;
    public final long tint;
    public final ClickHandler modifier;

    public IconContent(
            float size,
            long tint,
            ClickHandler modifier
    ) {
        this.size = size;
        this.tint = tint;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer c = (Composer) composer;
        int flags = ((Integer) changed).intValue();

        if (c.shouldExecute(flags & 1, (flags & 0x3) != 0x2)) {
            float size = this.size;
            // The same shape object drives the border, the fill and the clip, so all three share
            // one corner radius equal to size.
            CornerShape shape = RoundedShape.withRadius(size);

            Modifier border1 = SizeModifiers.sizeWithDefaults(Modifier.Companion.INSTANCE, 0, 290);
            long color = ColorFactory.color(3422552064L);
            Modifier border2 = BorderModifiers.border(
                    border1,
                    1,
                    shape,
                    false,
                    ColorFactory.color(3422552064L),
                    color
            );

            // The modifiers wrap from the inside out: the border modifier is wrapped by the tinted
            // fill, then by the clip, then by animateContentSize, which makes the size animation
            // the outermost step.
            Modifier modifier1 = TransitionModifiers.animateContentSize(
                    ClipModifier.clip(
                            ModifierUtils.withColor(
                                    border2,
                                    this.tint,
                                    shape
                            ),
                            shape
                    ),
                    AnimationSpec2.tween(100, 0, null, 6),
                    2
            );

            // Children are placed from the top-start corner of the box.
            MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignment.Companion.TOP_START, false);
            int hashCode = Long.hashCode(c.compositeKeyHash());
            CompositionLocalMap compositionLocalMap = c.currentCompositionLocalMap();
            Modifier modifier2 = ModifierLocals.materialize(modifier1, c);

            LayoutNode.ComposeNodeFactory factory = ComposeNodes.Companion.factory;

            if (c.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }

            // createNode or useNode must follow startReusableNode, and the setters below then
            // target that node until endNode.
            c.startReusableNode();

            if (c.getInserting()) {
                c.createNode(factory);
            } else {
                c.useNode();
            }

            ComposeUpdater.set(ComposeNodes.Companion.setMeasurePolicy, measurePolicy, c);
            ComposeUpdater.set(ComposeNodes.Companion.setResolvedCompositionLocals, compositionLocalMap, c);

            Integer integer = Integer.valueOf(hashCode);
            ComposeUpdater.set(ComposeNodes.Companion.setCompositeKeyHash, integer, c);

            ComposeUpdater.applyInit(c, ComposeNodes.Companion.setInitBlock);
            ComposeUpdater.set(ComposeNodes.Companion.setModifier, modifier2, c);

            BoxAlignment intrinsicMeasurement2 = BoxAlignment.INSTANCE;
            Integer num = Integer.valueOf(6);

            // Invoked between the setters and endNode, so whatever the slot emits becomes children
            // of this box.
            this.modifier.invoke(
                    intrinsicMeasurement2,
                    c,
                    num
            );

            c.endNode();
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
