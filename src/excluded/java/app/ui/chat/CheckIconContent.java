/*
 * Composes a 24-unit square that is clipped to RoundedShape.DEFAULT and filled with the theme
 * accent color, with a 16-unit done icon tinted with ColorValue.ICON_TINT centered in it. The
 * composer calls invoke with a Composer and a boxed Integer of changed flags. invoke then either
 * emits the box node with its icon or skips the whole group. The box layout node is emitted by
 * hand: its measure policy, resolved locals, key hash and modifier are written onto it between
 * startReusableNode and endNode, and the icon composed in that span becomes its child.
 */
package app.ui.chat;

import kotlin.Unit;

import ru.dalmenix.search.R;

import app.flow.ModifierUtils;
import app.draw.ClipModifier;
import app.foundation.BoxLayout;
import app.foundation.SizeModifiers;
import kotlin.jvm.functions.Function2;
import app.layout.MeasurePolicy;
import app.ui2.IconBox2;
import app.node.ComposeNodes;
import app.node.LayoutNode;
import app.graphics.ColorValue;
import app.paint.RectShape;
import app.painter.IconPainter;
import app.resources.DrawableResources;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.shapes.RoundedShape;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.Alignment;
import app.ui.Modifier;
import app.ui.ModifierLocals;
import app.updater.ComposeUpdater;

public final class CheckIconContent implements Function2 {

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;
        int flags = ((Integer) changed).intValue();

        // shouldExecute receives the force bit (flags & 1) and whether the low two bits differ
        // from 2. When it returns false, skipToGroupEnd keeps the group's earlier output instead
        // of rebuilding it.
        if (composer2.shouldExecute(flags & 1, (flags & 0x3) != 0x2)) {
            Modifier.Companion companion;
            companion = Modifier.Companion.INSTANCE;
            int boxSize;
            boxSize = 24;

            Modifier sizedModifier;
            sizedModifier = SizeModifiers.size(
                    companion,
                    boxSize
            );

            Modifier clipAt;
            // The clip is applied to the sized modifier, so the rounded shape is cut from the 24
            // by 24 square.
            clipAt = ClipModifier.clip(sizedModifier, RoundedShape.DEFAULT);

            Object colors;
            // The colors are read from the composition local on each run of the body, and the cast
            // requires the provided value to be an AppColors.
            colors = composer2.consume(
                    ThemeColors2.localSurface
            );
            long accent;
            accent = ((AppColors) colors).accent;
            Modifier modifier;
            modifier = ModifierUtils.withColor(
                    clipAt,
                    accent,
                    RectShape.INSTANCE
            );

            MeasurePolicy measurePolicy;
            measurePolicy = BoxLayout.measurePolicy(Alignment.Companion.CENTER, false);

            // These three values are gathered before the node is started because the setters below
            // write them onto the node that startReusableNode makes current.
            int hashCode = Long.hashCode(composer2.compositeKeyHash());
            CompositionLocalMap compositionLocalMap = composer2.currentCompositionLocalMap();
            Modifier result = ModifierLocals.materialize(modifier, composer2);

            LayoutNode.ComposeNodeFactory factory = ComposeNodes.Companion.factory;

            if (composer2.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }

            composer2.startReusableNode();

            // createNode runs when this group is composed for the first time, and useNode runs
            // when a later pass reuses the existing node; either way, endNode must close it.
            if (composer2.getInserting()) {
                composer2.createNode(factory);
            } else {
                composer2.useNode();
            }

            ComposeUpdater.set(ComposeNodes.Companion.setMeasurePolicy, measurePolicy, composer2);
            ComposeUpdater.set(ComposeNodes.Companion.setResolvedCompositionLocals, compositionLocalMap, composer2);
            Integer integer = Integer.valueOf(hashCode);
            ComposeUpdater.set(ComposeNodes.Companion.setCompositeKeyHash, integer, composer2);
            ComposeUpdater.applyInit(composer2, ComposeNodes.Companion.setInitBlock);
            ComposeUpdater.set(ComposeNodes.Companion.setModifier, result, composer2);

            // Composed after the node's properties are set and before endNode, so the icon lands
            // inside the box and is centered by its measure policy.
            IconPainter painter1;
            painter1 = DrawableResources.painter(
                    R.drawable.icn_24_done,
                    0,
                    composer2
            );

            long tint;
            tint = ColorValue.ICON_TINT;
            IconBox2.icon(
                    painter1,
                    null,
                    SizeModifiers.size(
                            companion,
                            16
                    ),
                    tint,
                    composer2,
                    3512,
                    0
            );

            composer2.endNode();
        } else {
            composer2.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
