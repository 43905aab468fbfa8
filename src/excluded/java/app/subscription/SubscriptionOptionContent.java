/*
 * Composes the inside of one subscription option. An outer full-width box may show a badge first
 * and then holds an inner container. That container holds a radio icon, a spacer, a weighted box
 * with the title and optional subtitle, an optional decorated text and a trailing text. Each
 * layout node is emitted the same way: start a reusable node, create it or reuse it depending on
 * whether the runtime is inserting, then write the measure policy, locals, hash and materialized
 * modifier. Nodes are closed with endNode in reverse nesting order, and a missing applier at any
 * level ends in invalidApplier.
 */
package app.subscription;

import app.compose.state.TransitionListener;
import app.check.Preconditions;
import app.flow.ModifierUtils;
import kotlin.jvm.functions.Function2;
import app.layout.Arrangements;
import app.layout.BoxMeasurePolicy;
import app.layout.ColumnComposables;
import app.layout.ColumnScope;
import app.layout.LayoutWeightData;
import app.layout.PaddingModifiers;
import app.layout.RememberKt;
import app.layout.SizeModifiers;
import app.node.ComposeNodeFactory;
import app.node.ComposeNodes;
import app.node.DensitySetter;
import app.node.HashCodeSetter;
import app.node.HashKeySetter;
import app.node.MeasurePolicySetter;
import app.node.ModifierSetter;
import app.paint.ColorScheme;
import app.graphics.ColorValue;
import app.graphics.Shape;
import resources.DrawableResources;
import app.runtime.ComposeErrors;
import app.runtime.ComposeRuntime;
import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap;
import app.saver.TextStyle;
import app.textstyle.FieldSemantics;
import app.textstyle.TextSemantics;
import app.ui.Alignment;
import app.ui.AlignmentKinds;
import app.ui.Modifier;
import app.ui.ModifierLocals;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;
import app.ui.compose.ListScreen;
import app.ui2.IconBox2;
import app.ui2.TextComposable;
import app.updater.ComposeUpdater;

import kotlin.Unit;

import ru.dalmenix.search.R;

public final class SubscriptionOptionContent implements Function2 {
    public final SubscriptionUiModel $this_SubscriptionOptionContent;
    public final boolean $isCompact;
    public final long $badgeColor;
    public final boolean $isSelected;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeRuntime composeRuntime = (ComposeRuntime) obj;
        int intValue = (Integer) obj2;
        // When shouldExecute returns false (the two low flag bits equal 2), the whole content is
        // skipped with skipToGroupEnd.
        if (composeRuntime.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Modifier.ModifierCompanion modifierCompanion = Modifier.ModifierCompanion.INSTANCE;
            Modifier fillMaxWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            Arrangements.VerticalArrangement top = Arrangements.top;
            AlignmentKinds.Horizontal centerEnd = Alignment.AlignmentCompanion.centerEnd;
            // The weighted text box below uses the same top arrangement and centerEnd alignment
            // for its measure policy.
            BoxMeasurePolicy e0 = ColumnComposables.boxMeasurePolicy(top, centerEnd, composeRuntime, 0);
            // The key hash, the current locals and the materialized modifier are gathered before
            // the node starts, so the setters can write them right after the node is created or
            // reused.
            int hashCode = Long.hashCode(composeRuntime.getCompositeKeyHash());
            CompositionLocalMap currentCompositionLocalMap = composeRuntime.getCurrentCompositionLocalMap();
            Modifier materialize = ModifierLocals.materialize(fillMaxWidth, composeRuntime);
            ComposeNodeFactory composeNodeFactory = ComposeNodes.ComposeNodeCompanion.constructor;
            if (composeRuntime.getApplier() != null) {
                composeRuntime.startReusableNode();
                // While inserting, a new node is built from the shared factory; otherwise the node
                // already at this position is reused, and the setters below only update its
                // properties.
                if (composeRuntime.getInserting()) {
                    composeRuntime.createNode(composeNodeFactory);
                } else {
                    composeRuntime.useNode();
                }
                MeasurePolicySetter setMeasurePolicy = ComposeNodes.ComposeNodeCompanion.setMeasurePolicy;
                ComposeUpdater.set(setMeasurePolicy, e0, composeRuntime);
                DensitySetter setDensity = ComposeNodes.ComposeNodeCompanion.setDensity;
                ComposeUpdater.set(setDensity, currentCompositionLocalMap, composeRuntime);
                Integer num = hashCode;
                HashCodeSetter setHashCode = ComposeNodes.ComposeNodeCompanion.setHashCode;
                ComposeUpdater.set(setHashCode, num, composeRuntime);
                HashKeySetter setHashKey = ComposeNodes.ComposeNodeCompanion.setHashKey;
                ComposeUpdater.initialize(composeRuntime, setHashKey);
                ModifierSetter setModifier = ComposeNodes.ComposeNodeCompanion.setModifier;
                ComposeUpdater.set(setModifier, materialize, composeRuntime);
                SubscriptionUiModel subscriptionUiModel = this.$this_SubscriptionOptionContent;
                final String str = subscriptionUiModel.badge;
                boolean z = this.$isCompact;
                // A null badge still opens and closes an empty group under its own key, so both
                // outcomes leave a group at this position and the runtime can tell them apart.
                if (str == null) {
                    composeRuntime.startReplaceableGroup(736746313);
                    composeRuntime.endReplaceableGroup();
                } else {
                    composeRuntime.startReplaceableGroup(736746314);
                    Modifier fillMaxWidth2 = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                    Shape defaultShape = ColorScheme.defaultShape;
                    // The badge is drawn over a full-width background in the badge colour using
                    // the default shape. It is padded by 8 and by 2.5 when compact, or by 4 when
                    // not compact.
                    Modifier badge1 = PaddingModifiers.symmetricPadding(ModifierUtils.badge1(fillMaxWidth2, this.$badgeColor, defaultShape), 8, z ? 2.5F : 4);
                    long j = ((AppColors) composeRuntime.consume(ThemeColors2.localSurface)).badgeText;
                    final TextStyle textStyle = ((ThemeTypography) composeRuntime.consume(ThemeColors2.localOnSurface)).label;
                    // The badge text uses the theme's badgeText colour and label style, and
                    // TextSemantics(3).
                    TextComposable.text(str, badge1, j, 0L, null, 0L, null, new TextSemantics(3), 0L, 0, false, 0, 0, null, textStyle, composeRuntime, 0, 0, 65016);
                    Unit unit = Unit.INSTANCE;
                    composeRuntime.endReplaceableGroup();
                }
                // Height rule: compact gives a fixed 60. A non-compact option without a badge gets
                // 56. A non-compact option with a badge gets no fixed height, so it is sized by
                // its content.
                Modifier J1 = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F).then(z ? SizeModifiers.height(modifierCompanion, 60) : str == null ? SizeModifiers.height(modifierCompanion, 56) : modifierCompanion);
                float f = 12;
                // The two side values are always 12. The other two are 8 and 12 only when the
                // option is not compact and has a badge; otherwise they are 0. For example,
                // non-compact with a badge gives (12, 8, 12, 12), and compact gives (12, 0, 12,
                // 0).
                Modifier padding = PaddingModifiers.padding(J1, f, !z && str != null ? (float) 8 : 0, f, !z && str != null ? f : 0);
                ColumnScope columnScope = RememberKt.columnScope(Arrangements.start, Alignment.AlignmentCompanion.centerHorizontal, composeRuntime, 48);
                int hashCode2 = Long.hashCode(composeRuntime.getCompositeKeyHash());
                CompositionLocalMap currentCompositionLocalMap2 = composeRuntime.getCurrentCompositionLocalMap();
                Modifier materialize2 = ModifierLocals.materialize(padding, composeRuntime);
                // The inner container repeats the node sequence; here the hash code and hash key
                // are written by a single TransitionListener.update call.
                if (composeRuntime.getApplier() != null) {
                    composeRuntime.startReusableNode();
                    if (composeRuntime.getInserting()) {
                        composeRuntime.createNode(composeNodeFactory);
                    } else {
                        composeRuntime.useNode();
                    }
                    ComposeUpdater.set(setMeasurePolicy, columnScope, composeRuntime);
                    ComposeUpdater.set(setDensity, currentCompositionLocalMap2, composeRuntime);
                    TransitionListener.update(hashCode2, composeRuntime, setHashCode, composeRuntime, setHashKey);
                    ComposeUpdater.set(setModifier, materialize2, composeRuntime);
                    // Shows the checked or unchecked radio drawable according to isSelected, at
                    // size 24 with an unspecified tint.
                    IconBox2.icon(DrawableResources.painterResource(this.$isSelected ? R.drawable.ic_circle_radio_checked : R.drawable.ic_circle_radio_unchecked, 0, composeRuntime), null, SizeModifiers.size(modifierCompanion, 24), ColorValue.Unspecified, composeRuntime, 3512, 0);
                    float f2 = 8;
                    ListScreen.verticalSpacer(f2, composeRuntime, 6);
                    // The weight is the literal 1.0, so this check always passes and the exception
                    // is never thrown here.
                    if (!(1.0F > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                    }
                    LayoutWeightData weightData = new LayoutWeightData(1.0F, true);
                    BoxMeasurePolicy e02 = ColumnComposables.boxMeasurePolicy(top, centerEnd, composeRuntime, 0);
                    int hashCode3 = Long.hashCode(composeRuntime.getCompositeKeyHash());
                    CompositionLocalMap currentCompositionLocalMap3 = composeRuntime.getCurrentCompositionLocalMap();
                    // The weighted box's modifier is only this weight data, with no size or
                    // padding of its own.
                    Modifier materialize3 = ModifierLocals.materialize(weightData, composeRuntime);
                    if (composeRuntime.getApplier() != null) {
                        composeRuntime.startReusableNode();
                        if (composeRuntime.getInserting()) {
                            composeRuntime.createNode(composeNodeFactory);
                        } else {
                            composeRuntime.useNode();
                        }
                        ComposeUpdater.set(setMeasurePolicy, e02, composeRuntime);
                        ComposeUpdater.set(setDensity, currentCompositionLocalMap3, composeRuntime);
                        TransitionListener.update(hashCode3, composeRuntime, setHashCode, composeRuntime, setHashKey);
                        ComposeUpdater.set(setModifier, materialize3, composeRuntime);
                        String str2 = subscriptionUiModel.title;
                        CompositionLocal compositionLocal = ThemeColors2.localSurface;
                        long j6 = ((AppColors) composeRuntime.consume(compositionLocal)).textColor;
                        CompositionLocal compositionLocal2 = ThemeColors2.localOnSurface;
                        // The title always uses the theme's textColor and title style.
                        TextComposable.text(str2, null, j6, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeTypography) composeRuntime.consume(compositionLocal2)).title, composeRuntime, 0, 0, 65530);
                        String str3 = subscriptionUiModel.subtitle;
                        // A null subtitle gives an empty keyed group. Otherwise the subtitle uses
                        // primaryText at 0.9 alpha and the body style.
                        if (str3 == null) {
                            composeRuntime.startReplaceableGroup(-2116428042);
                            composeRuntime.endReplaceableGroup();
                        } else {
                            composeRuntime.startReplaceableGroup(-2116428041);
                            TextComposable.text(str3, null, ColorValue.withAlpha(((AppColors) composeRuntime.consume(compositionLocal)).primaryText, 0.9F), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeTypography) composeRuntime.consume(compositionLocal2)).body, composeRuntime, 0, 0, 65530);
                            Unit a2 = Unit.INSTANCE;
                            composeRuntime.endReplaceableGroup();
                        }
                        // This closes the weighted box, so the decorated and trailing texts below
                        // sit beside it in the inner container rather than in the title column.
                        composeRuntime.endNode();
                        String str4 = subscriptionUiModel.decoratedText;
                        // The decorated text and the 8 spacer after it appear only when
                        // decoratedText is not null; otherwise an empty keyed group keeps the
                        // slot.
                        if (str4 == null) {
                            composeRuntime.startReplaceableGroup(-467400290);
                            composeRuntime.endReplaceableGroup();
                        } else {
                            composeRuntime.startReplaceableGroup(-467400289);
                            long primaryText = ((AppColors) composeRuntime.consume(compositionLocal)).primaryText;
                            TextStyle caption = ((ThemeTypography) composeRuntime.consume(compositionLocal2)).caption;
                            // The decorated text uses primaryText, the caption style and
                            // FieldSemantics.decoration.
                            TextComposable.text(str4, null, primaryText, 0L, null, 0L, FieldSemantics.decoration, null, 0L, 0, false, 0, 0, null, caption, composeRuntime, 100663296, 0, 65274);
                            ListScreen.verticalSpacer(f2, composeRuntime, 6);
                            Unit a3 = Unit.INSTANCE;
                            composeRuntime.endReplaceableGroup();
                        }
                        // The trailing text is always emitted, in the hint colour with the title
                        // style.
                        TextComposable.text(subscriptionUiModel.trailingText, null, ((AppColors) composeRuntime.consume(compositionLocal)).hintText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeTypography) composeRuntime.consume(compositionLocal2)).title, composeRuntime, 0, 0, 65530);
                        // The two remaining endNode calls close the inner container and then the
                        // outer box; the three ends must match the three startReusableNode calls.
                        composeRuntime.endNode();
                        composeRuntime.endNode();
                    } else {
                        // Without an applier, invalidApplier is called and throw null follows, so
                        // this path never returns normally.
                        ComposeErrors.invalidApplier();
                        throw null;
                    }
                } else {
                    ComposeErrors.invalidApplier();
                    throw null;
                }
            } else {
                ComposeErrors.invalidApplier();
                throw null;
            }
        } else {
            composeRuntime.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public SubscriptionOptionContent(SubscriptionUiModel subscriptionUiModel, boolean z, long j, boolean z2) {
        this.$this_SubscriptionOptionContent = subscriptionUiModel;
        this.$isCompact = z;
        this.$badgeColor = j;
        this.$isSelected = z2;
    }
}
