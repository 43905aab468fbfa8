/*
 * Serves two composable bodies selected by kind. Kind 0 treats the payload as a string resource id
 * and draws it in caption style; PriceInfoContent uses it this way for its badge. Any other kind
 * treats the payload as a close callback and builds a dialog body. That body is a box holding a
 * close icon in its top end corner and a padded column with a title, two information texts and a
 * fixed-width primary button. The icon and the button call the same callback, and both nodes
 * opened in the dialog body are closed by the two endNode calls at its end.
 */
package app.ui6;

import ru.dalmenix.search2.core_ui.components.ButtonSize;
import app.buttons.ButtonStyle;
import app.compose2.PrimaryButton;

import dialogs.DialogContentHolder;

import app.foundation.Arrangements;
import app.foundation.BoxLayout;
import app.foundation.BoxScopeInstance;
import app.foundation.ColumnLayout;
import app.foundation.ColumnMeasurePolicy;
import app.foundation.HorizontalAlignModifier;
import app.foundation.PaddingModifiers;
import app.foundation.SizeModifiers;

import kotlin.jvm.functions.Function2;

import app.layout.MeasurePolicy;

import app.ui2.IconBox;
import app.ui2.TextComposable;

import app.node.ComposeNodeFactory;
import app.node.ComposeNodes.ComposeNodeCompanion;
import app.node.ComposeNodes.ComposeNodeCompanion.AlignmentSetter;
import app.node.ComposeNodes.ComposeNodeCompanion.DensitySetter;
import app.node.ComposeNodes.ComposeNodeCompanion.HashCodeKey;
import app.node.ComposeNodes.ComposeNodeCompanion.HashKey;
import app.node.ComposeNodes.ComposeNodeCompanion.ModifierKey;

import app.nodes.NodeUpdates;

import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap;

import resources.StringResources;

import app.saver.TextStyle;

import app.text.TextAlign;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import app.ui.Alignment;
import app.ui.Modifier;
import app.ui.ModifierLocals;

import app.updater.ComposeUpdater;

import app.widgets.Spacers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscribeContent implements Function2 {
    public final int kind;
    public final Object payload;

    public SubscribeContent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Kind 0 returns below. Every other kind, not only 1, falls through and casts the payload
        // to Function0.
        if (this.kind == 0) {
            Integer textRes = (Integer) this.payload;
            Composer composer = (Composer) composerObject;
            int changed = (Integer) changedObject;
            // shouldExecute gets the lowest changed bit and whether the low two bits differ from
            // 2. When it declines, skipToGroupEnd keeps the earlier output.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                // The resource id becomes text with captionStyle from localTypography. No modifier
                // or explicit color is passed.
                TextComposable.text(StringResources.stringResource(textRes, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((ThemeTypography) composer.consume(ThemeColors2.localTypography)).captionStyle, composer, 0, 0, 65534);
            } else {
                composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
        Function0 onClose = (Function0) this.payload;
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The outer box aligns children to top start by default, which the close icon
            // overrides with its own topEnd alignment.
            MeasurePolicy boxPolicy = BoxLayout.boxPolicy(Alignment.Companion.topStart, false);
            // The key hash, locals and modifier are captured before the node starts, so they
            // describe this position. They are then written to the node in the same order as in
            // PriceInfoContent.
            int boxKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion modifier = Modifier.Companion.INSTANCE;
            Modifier boxModifier = ModifierLocals.resolve(modifier, composer);
            ComposeNodeFactory constructor = ComposeNodeCompanion.constructor;
            // Emitting a node needs an applier. Without one, the branch ends in an exception and
            // nothing is drawn.
            if (composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // A new node is created only while inserting. On recomposition the existing node is
            // reused and updated by the setters below.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            AlignmentSetter alignmentSetter = ComposeNodeCompanion.alignmentSetter;
            ComposeUpdater.set(alignmentSetter, boxPolicy, composer);
            DensitySetter densitySetter = ComposeNodeCompanion.densitySetter;
            ComposeUpdater.set(densitySetter, boxLocals, composer);
            Integer boxKey = boxKeyHash;
            HashKey hashKey = ComposeNodeCompanion.hashKey;
            ComposeUpdater.set(hashKey, boxKey, composer);
            HashCodeKey hashCodeKey = ComposeNodeCompanion.hashCodeKey;
            ComposeUpdater.init(composer, hashCodeKey);
            ModifierKey modifierKey = ComposeNodeCompanion.modifierKey;
            ComposeUpdater.set(modifierKey, boxModifier, composer);

            // Close button in the top end corner
            IconBox.iconButton(onClose, BoxScopeInstance.INSTANCE.align(modifier, Alignment.Companion.topEnd), false, DialogContentHolder.dialogContent, composer, 24576, 12);

            // spacing (20) is the first and third padding value and also the gap between the two
            // information texts, so changing it moves both. In the padding call's order, the
            // column padding is 20, 40, 20, 32.
            float spacing = 20;
            Modifier columnPadding = PaddingModifiers.padding(modifier, spacing, 40, spacing, 32);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignment.Companion.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ModifierLocals.resolve(columnPadding, composer);
            if (composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(alignmentSetter, columnPolicy, composer);
            ComposeUpdater.set(densitySetter, columnLocals, composer);
            NodeUpdates.setCompositeKeyHash(columnKeyHash, composer, hashKey, composer, hashCodeKey);
            ComposeUpdater.set(modifierKey, columnModifier, composer);
            // The title fills the column width, uses the theme's textColor and titleStyle, and is
            // aligned by TextAlign(3). colorsLocal and typographyLocal are reused for the texts
            // below.
            String title = StringResources.stringResource(ru.dalmenix.search.R.string.clouds_top_subscribe_title, composer);
            Modifier titleModifier = SizeModifiers.fraction(modifier, 1.0F);
            CompositionLocal colorsLocal = ThemeColors2.localColors;
            long textColor = ((AppColors) composer.consume(colorsLocal)).textColor;
            CompositionLocal typographyLocal = ThemeColors2.localTypography;
            TextStyle titleStyle = ((ThemeTypography) composer.consume(typographyLocal)).titleStyle;
            TextComposable.text(title, titleModifier, textColor, 0L, null, 0L, null, new TextAlign(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0,
                    65016);
            // Vertical gaps of 12, 20 and 24 separate the title, the primary info, the secondary
            // info and the button, in that order.
            Spacers.verticalSpacer(12, composer, 6);
            TextComposable.text(StringResources.stringResource(ru.dalmenix.search.R.string.clouds_top_connected_info_primary, composer), null,
                    ((AppColors) composer.consume(colorsLocal)).textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((ThemeTypography) composer.consume(typographyLocal)).bodyStyle, composer, 0, 0, 65530);
            Spacers.verticalSpacer(spacing, composer, 6);
            TextComposable.text(StringResources.stringResource(ru.dalmenix.search.R.string.clouds_top_connected_info_secondary, composer), null,
                    ((AppColors) composer.consume(colorsLocal)).textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((ThemeTypography) composer.consume(typographyLocal)).bodyStyle, composer, 0, 0, 65530);
            Spacers.verticalSpacer(24, composer, 6);
            String buttonText = StringResources.stringResource(ru.dalmenix.search.R.string.base_i_saw, composer);
            // The button is 216 wide and centered horizontally in the column. Its text comes from
            // base_i_saw, and its click runs onClose, the same callback as the corner icon.
            PrimaryButton.intro(SizeModifiers.width(modifier, 216).then(new HorizontalAlignModifier(Alignment.Companion.centerHorizontally)), buttonText, ButtonSize.DIALOG, ButtonStyle.BRAND, null, false,
                    false, false, false, false, null, null, null, null, false, null, null, null, onClose, composer,
                    100666752, 0, 261872);
            // The first endNode closes the column and the second closes the outer box; removing
            // either would leave the composer's node nesting unbalanced.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
