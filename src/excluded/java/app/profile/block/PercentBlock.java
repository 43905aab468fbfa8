/*
 * Draws a labelled percentage with a bar under it. When the body may run, invoke emits a
 * full-width row with a weighted label and the percent value in headline style, then closes the
 * row. It then draws a linear progress indicator whose fill comes from weight. The indicator's
 * colour is picked by the range that percent falls in.
 */
package app.profile.block;

import checks.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import layout.Arrangements;
import layout.LayoutWeightData;
import layout.PaddingModifiers;
import layout.RowKt;
import layout.RowMeasurePolicy;
import layout.SizeModifiers;
import material.ProgressIndicator;
import app.ui2.TextComposable;
import node.ComposeNodeFactory;
import node.ComposeNodes;
import resources.StringResources;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap;
import app.ui.calling.AppColors;
import theme.Palette;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierLocals;
import updater.ComposeUpdater;

public final class PercentBlock implements Function2 {
    public final float weight;
    public final int percent;

    public PercentBlock(int percent, float weight) {
        this.weight = weight;
        this.percent = percent;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        // As in the other blocks, a changed mask with low bits 2 passes false as the second
        // argument.
        if ($composer.changed((Integer) changed & 1, ((Integer) changed & 3) != 2)) {
            Modifier.Companion modifierCompanion = Modifier.Companion.INSTANCE;
            // The row fills the full width, and padding is added on top of that.
            Modifier modifier = PaddingModifiers.padding(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f), 0.0f, 0.0f, 0.0f, 12, 7);
            RowMeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangements.start, Alignment.Companion.top, $composer, 0);
            int hash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier modifierValue = ModifierLocals.materialize(modifier, $composer);
            ComposeNodeFactory constructor = ComposeNodes.Companion.Constructor;
            // Without an applier no node can be emitted, and invalidApplier is called.
            if ($composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            $composer.startReusableNode();
            // A new node is created only while inserting; during recomposition the existing node
            // is reused.
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            // The node gets its measure policy, locals, key hash and modifier before the label and
            // value are emitted as its children.
            ComposeUpdater.set(ComposeNodes.Companion.SetMeasurePolicy, measurePolicy, $composer);
            ComposeUpdater.set(ComposeNodes.Companion.SetCompositionLocalMap, localMap, $composer);
            Integer keyHash = hash;
            ComposeUpdater.set(ComposeNodes.Companion.SetCompositeKeyHash, keyHash, $composer);
            ComposeUpdater.initialize($composer, ComposeNodes.Companion.Initialize);
            ComposeUpdater.set(ComposeNodes.Companion.SetModifier, modifierValue, $composer);
            String label = StringResources.stringResource(ru.dalmenix.search.R.string.user_profile_character_block_percent, $composer);
            if (!(1.0f > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // With weight 1 and fill on, the label takes all the free width, so the percent text
            // sits at the row's end.
            LayoutWeightData weightModifier = new LayoutWeightData(1.0f, true);
            CompositionLocal compositionLocal = ThemeColors2.LocalTypography;
            TextComposable.text(label, weightModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeTypography) $composer.consume(compositionLocal)).body, $composer, 0, 0, 65532);
            int percent = this.percent;
            // The value is formatted by simple concatenation; 42 becomes "42%".
            TextComposable.text(percent + "%", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeTypography) $composer.consume(compositionLocal)).headline, $composer, 0, 0, 65534);
            // The row closes before the bar, so the bar is a sibling below the row, not inside it.
            $composer.endNode();
            // The bar spans the full width at height 4.
            Modifier barModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f), 4);
            // Bar colour depends on the range the percentage falls into.
            long progressColor;
            // Up to 33, including negative values, the bar uses the theme's low colour. For
            // example, 33 gives low, 34 and 80 give medium, and 81 gives high.
            if (percent <= 33) {
                // Each branch has its own replace group key, so the composer can tell which branch
                // ran last time.
                $composer.startReplaceGroup(-18212452);
                progressColor = ((AppColors) $composer.consume(ThemeColors2.LocalColors)).progressLow;
                $composer.endReplaceGroup();
            } else if (percent <= 80) {
                $composer.startReplaceGroup(-18210121);
                $composer.endReplaceGroup();
                // The medium colour is a fixed palette constant, so this branch reads no
                // composition local.
                progressColor = Palette.progressMedium;
            } else {
                $composer.startReplaceGroup(-18208288);
                progressColor = ((AppColors) $composer.consume(ThemeColors2.LocalColors)).progressHigh;
                $composer.endReplaceGroup();
            }
            long backgroundColor = ((AppColors) $composer.consume(ThemeColors2.LocalColors)).progressTrack;
            // The indicator's fill comes from weight, not from percent, so the bar and the shown
            // number are set separately.
            ProgressIndicator.linear(weight, 1, 48, 0, progressColor, backgroundColor, barModifier, $composer);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
