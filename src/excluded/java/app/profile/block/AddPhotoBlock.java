/*
 * Draws the add-photo block. When the body may run, invoke emits a row node holding a weighted
 * title and a signed percentage built from weight. It closes that row, then emits a hint text
 * after it. The title and hint strings come from resources, and the colours and text styles come
 * from the theme's composition locals. Before the row's children are added, its measure policy,
 * locals, key hash and modifier are set.
 */
package app.profile.block;

import checks.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import layout.Arrangements;
import layout.LayoutWeightData;
import layout.RowKt;
import layout.RowMeasurePolicy;
import layout.SizeModifiers;
import app.ui2.TextComposable;
import mathutil.MathUtils;
import node.ComposeNodeFactory;
import node.ComposeNodes;
import resources.StringResources;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap;
import runtime.StringUtils;
import app.util.Spacer;
import app.saver.TextStyle;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;
import font.FontWeight;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierLocals;
import updater.ComposeUpdater;

public final class AddPhotoBlock implements Function2 {
    public final float weight;

    public AddPhotoBlock(float weight) {
        this.weight = weight;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        // When the low two bits of the changed mask are 2, the second argument is false; otherwise
        // it is true.
        if ($composer.changed((Integer) changed & 1, ((Integer) changed & 3) != 2)) {
            // Children are placed from the start and centred vertically.
            RowMeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangements.start, Alignment.Companion.centerVertically, $composer, 48);
            int hash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier.Companion modifierValue = Modifier.Companion.INSTANCE;
            Modifier composed = ModifierLocals.materialize(modifierValue, $composer);
            ComposeNodeFactory constructor = ComposeNodes.Companion.Constructor;
            // A node cannot be emitted without an applier, so this path ends in invalidApplier.
            if ($composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            $composer.startReusableNode();
            // In insert mode a fresh node is built from the constructor; otherwise the existing
            // node at this position is reused.
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            // These setters run after the node is created or reused and before initialize and the
            // modifier, so the node is configured before its children are emitted.
            ComposeUpdater.set(ComposeNodes.Companion.SetMeasurePolicy, measurePolicy, $composer);
            ComposeUpdater.set(ComposeNodes.Companion.SetCompositionLocalMap, localMap, $composer);
            Integer keyHash = hash;
            ComposeUpdater.set(ComposeNodes.Companion.SetCompositeKeyHash, keyHash, $composer);
            ComposeUpdater.initialize($composer, ComposeNodes.Companion.Initialize);
            ComposeUpdater.set(ComposeNodes.Companion.SetModifier, composed, $composer);
            float weight = this.weight;
            // A weight above 0.2 picks the "two" string. For example, 0.25 gives "two" and exactly
            // 0.2 gives "one".
            String title = StringResources.stringResource(weight > 0.2f ? ru.dalmenix.search.R.string.user_profile_character_block_add_photo_two : ru.dalmenix.search.R.string.user_profile_character_block_add_photo_one, $composer);
            if (!(1.0f > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // The title takes weight 1 without fill, so it claims the row's remaining width and
            // the spacer and percentage follow it.
            LayoutWeightData weightModifier = new LayoutWeightData(1.0f, false);
            // The typography and colour locals are kept in variables and read again for the
            // percentage and the hint.
            CompositionLocal compositionLocal = ThemeColors2.LocalTypography;
            // The title uses the emphasized body style, the primary text colour and medium font
            // weight.
            TextStyle titleStyle = ThemeColors2.emphasized(((ThemeTypography) $composer.consume(compositionLocal)).body);
            CompositionLocal compositionLocal2 = ThemeColors2.LocalColors;
            TextComposable.text(title, weightModifier, ((AppColors) $composer.consume(compositionLocal2)).textPrimary, 0L, FontWeight.Medium, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, $composer, 196608, 0, 65496);
            Spacer.space(SizeModifiers.width(modifierValue, 4), $composer);
            // The weight is scaled to a whole number before formatting; 0.254 becomes 25, which is
            // then given "+" and "%" by surround.
            String percentText = StringUtils.surround(MathUtils.roundToInt(weight * 100), "+", "%");
            TextStyle percentStyle = ThemeColors2.emphasized(((ThemeTypography) $composer.consume(compositionLocal)).caption);
            TextComposable.text(percentText, null, ((AppColors) $composer.consume(compositionLocal2)).textSecondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, percentStyle, $composer, 0, 0, 65530);
            // The row closes here, so the hint below is emitted outside it, as a sibling that
            // follows the row.
            $composer.endNode();
            // The hint uses the plain body style and the secondary colour, the same colour as the
            // percentage.
            String hintText = StringResources.stringResource(ru.dalmenix.search.R.string.user_profile_character_block_add_photo_hint, $composer);
            TextStyle hintStyle = ((ThemeTypography) $composer.consume(compositionLocal)).body;
            TextComposable.text(hintText, null, ((AppColors) $composer.consume(compositionLocal2)).textSecondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, $composer, 0, 0, 65530);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
