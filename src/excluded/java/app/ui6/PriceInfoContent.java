/*
 * Draws a price-info row: a 72-size box that centers a 28-size image from the colorRes painter,
 * then a column that takes the remaining width. The column holds a full-width row with the
 * labelRes text and, when showFree is set, a gap and the free-service label. Below that row, a
 * non-null badgeCount adds a caption through SubscribeContent under a provided content alpha. Each
 * layout node is opened with startReusableNode, given its measure policy, locals, key hash and
 * modifier, filled with children and closed with endNode, so those calls must stay paired and
 * nested.
 */
package app.ui6;

import app.checks.Preconditions;

import app.color.ColorFactory;

import app.foundation.Arrangements;
import app.foundation.BoxLayout;
import app.foundation.ColumnLayout;
import app.foundation.ColumnMeasurePolicy;
import app.foundation.LayoutWeightData;
import app.foundation.PaddingModifiers;
import app.foundation.RowLayout;
import app.foundation.RowMeasurePolicy;
import app.foundation.SizeModifiers;

import app.graphics.ColorValue;

import app.flow.ImageKt;

import kotlin.jvm.functions.Function2;

import ui.slots.ComposableLambdas;

import app.layout.MeasurePolicy;

import app.material.ColorScheme;
import app.ui2.ColorSchemeHolder;
import app.material.ContentAlphaKt;
import app.material.ContentColorKt;
import app.ui2.TextComposable;

import app.node.ComposeNodeFactory;
import app.node.ComposeNodes.ComposeNodeCompanion;
import app.node.ComposeNodes.ComposeNodeCompanion.AlignmentSetter;
import app.node.ComposeNodes.ComposeNodeCompanion.DensitySetter;
import app.node.ComposeNodes.ComposeNodeCompanion.HashCodeKey;
import app.node.ComposeNodes.ComposeNodeCompanion.HashKey;
import app.node.ComposeNodes.ComposeNodeCompanion.ModifierKey;

import app.nodes.NodeUpdates;

import app.res.PainterResources;

import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.runtime.CompositionLocalProvider;
import app.runtime.ProvidableCompositionLocal;

import resources.StringResources;

import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import app.ui.Alignment;
import app.ui.BiasAlignment;
import app.ui.Modifier;
import app.ui.ModifierLocals;

import app.updater.ComposeUpdater;

import app.util.Spacer;

import kotlin.Unit;

public final class PriceInfoContent implements Function2 {
    public final int colorRes;
    public final Integer badgeCount;
    public final int labelRes;
    public final boolean showFree;

    public PriceInfoContent(int colorRes, Integer badgeCount, int labelRes, boolean showFree) {
        this.colorRes = colorRes;
        this.badgeCount = badgeCount;
        this.labelRes = labelRes;
        this.showFree = showFree;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // The second argument is false only when the low two bits of changed are exactly 2; with
        // changed equal to 2, changed & 1 is also 0. shouldExecute decides whether the body runs,
        // and the else branch calls skipToGroupEnd to keep what was emitted before.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Outer row: icon box followed by a weighted column
            Arrangements.Horizontal horizontalArrangement = Arrangements.start;
            BiasAlignment.Vertical verticalAlignment = Alignment.Companion.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 48);
            // The compound key hash is read before the node starts, so it identifies this position
            // in the composition. Long.hashCode folds the 64-bit key to an int for the node.
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion modifier = Modifier.Companion.INSTANCE;
            Modifier rowModifier = ModifierLocals.resolve(modifier, composer);
            ComposeNodeFactory constructor = ComposeNodeCompanion.constructor;
            // Nodes can be emitted only with an applier. Without one, invalidApplier is called and
            // the throw ends the method in any case, so nothing below runs.
            if (composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // createNode builds a fresh node during insertion, while useNode takes the existing
            // node on recomposition. The setters below run in both cases.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            AlignmentSetter alignmentSetter = ComposeNodeCompanion.alignmentSetter;
            ComposeUpdater.set(alignmentSetter, rowPolicy, composer);
            DensitySetter densitySetter = ComposeNodeCompanion.densitySetter;
            ComposeUpdater.set(densitySetter, rowLocals, composer);
            // Setting the hash key and then running init with hashCodeKey records the row's
            // compound key hash on the node. The nested nodes do the same through
            // NodeUpdates.setCompositeKeyHash with the same two keys.
            Integer rowKey = rowKeyHash;
            HashKey hashKey = ComposeNodeCompanion.hashKey;
            ComposeUpdater.set(hashKey, rowKey, composer);
            HashCodeKey hashCodeKey = ComposeNodeCompanion.hashCodeKey;
            ComposeUpdater.init(composer, hashCodeKey);
            ModifierKey modifierKey = ComposeNodeCompanion.modifierKey;
            ComposeUpdater.set(modifierKey, rowModifier, composer);

            // Icon box
            Modifier iconBoxSize = SizeModifiers.size(modifier, 72);
            // The icon box centers its child, so the 28-size image sits in the middle of the
            // 72-size square.
            MeasurePolicy iconBoxPolicy = BoxLayout.boxPolicy(Alignment.Companion.center, false);
            int iconBoxKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap iconBoxLocals = composer.getCurrentCompositionLocalMap();
            Modifier iconBoxModifier = ModifierLocals.resolve(iconBoxSize, composer);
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
            ComposeUpdater.set(alignmentSetter, iconBoxPolicy, composer);
            ComposeUpdater.set(densitySetter, iconBoxLocals, composer);
            NodeUpdates.setCompositeKeyHash(iconBoxKeyHash, composer, hashKey, composer, hashCodeKey);
            ComposeUpdater.set(modifierKey, iconBoxModifier, composer);
            // colorRes is loaded as a painter resource and drawn at size 28 inside the box opened
            // above. The endNode that follows closes that box before the column starts.
            ImageKt.image(PainterResources.painterResource(colorRes, 0, composer), null, SizeModifiers.size(modifier, 28), null, null, 0.0F, null, composer, 440, 120);
            composer.endNode();
            // This compares the constant weight 1.0 used for LayoutWeightData below with zero, so
            // the check passes and the message is not thrown.
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }

            // Weighted column with the label row and the optional badge
            Modifier columnSize = PaddingModifiers.paddingWithDefaults(new LayoutWeightData(1.0F, true), 0.0F, 0.0F, 16, 0.0F, 11);
            // The column's children stack from the top and align to the start edge: first the
            // label row, then the optional badge caption.
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignment.Companion.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ModifierLocals.resolve(columnSize, composer);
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

            Modifier labelRowSize = SizeModifiers.fraction(modifier, 1.0F);
            // The label row reuses the outer row's start arrangement and vertical centering, so
            // the free-service label lines up with the middle of the label text.
            RowMeasurePolicy labelRowPolicy = RowLayout.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 48);
            int labelRowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap labelRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier labelRowModifier = ModifierLocals.resolve(labelRowSize, composer);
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
            ComposeUpdater.set(alignmentSetter, labelRowPolicy, composer);
            ComposeUpdater.set(densitySetter, labelRowLocals, composer);
            NodeUpdates.setCompositeKeyHash(labelRowKeyHash, composer, hashKey, composer, hashCodeKey);
            ComposeUpdater.set(modifierKey, labelRowModifier, composer);
            // The labelRes string is drawn with the labelStyle read from the localTypography
            // composition local.
            TextComposable.text(StringResources.stringResource(labelRes, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((ThemeTypography) composer.consume(ThemeColors2.localTypography)).labelStyle, composer, 0, 0, 65534);
            // Each branch opens a replace group with its own key, so toggling showFree between
            // compositions swaps the group rather than matching one shape against the other. Both
            // paths share the endReplaceGroup below, and a gap of 4 precedes the free label.
            if (showFree) {
                composer.startReplaceGroup(-802317328);
                Spacer.spacer(SizeModifiers.width(modifier, 4), composer);
                ServiceItems.showLabel(StringResources.stringResource(ru.dalmenix.search.R.string.service_free, composer), composer, 0);
            } else {
                composer.startReplaceGroup(-805117403);
            }
            composer.endReplaceGroup();
            // This endNode closes the label row; the column stays open for the badge caption.
            composer.endNode();
            Integer badge = badgeCount;
            // A null badgeCount emits only an empty replace group, so the column then holds just
            // the label row.
            if (badge != null) {
                // The remembered lambda draws SubscribeContent with kind 0, which reads the badge
                // value as a string resource id and shows it in caption style.
                composer.startReplaceGroup(1621234809);
                ProvidableCompositionLocal contentAlpha = ContentAlphaKt.localContentAlpha;
                // With a light color scheme, a content color of luminance 0.8 gives 0.74 and one
                // of luminance 0.2 gives 0.6. With a dark scheme the comparison flips, so
                // luminance 0.2 gives 0.74. The chosen value is provided to localContentAlpha only
                // for the remembered lambda.
                long contentColor = ((ColorValue) composer.consume(ContentColorKt.localContentColor)).value;
                // Medium content alpha: the higher value when the content color contrasts with the theme
                CompositionLocalProvider.provide(contentAlpha.provides((((ColorScheme) composer.consume(ColorSchemeHolder.localColors)).isLight() ? ColorFactory.luminance(contentColor) > 0.5 : ColorFactory.luminance(contentColor) < 0.5) ? 0.74F : 0.6F),
                        ComposableLambdas.rememberComposableLambda(-148878380, composer, new SubscribeContent(0, badge)), composer, 56);
            } else {
                composer.startReplaceGroup(1618218633);
            }
            composer.endReplaceGroup();
            // These two endNode calls close the weighted column and then the outer row, in the
            // reverse order of how they were started.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
