/*
 * Composable body for a button's inner row. It picks horizontal padding from the button size and
 * emits a centered row layout node by hand. It then fills the row in order with an optional
 * progress indicator, an optional leading icon, text sized by button size and font scaling, an
 * optional count badge and an optional trailing icon. Loading hides the leading icon and badge,
 * and when showTextWhileLoading is false it hides everything after the indicator. The content and
 * badge colors are read from State objects during composition.
 */
package app.compose2;

import app.flow.ImageComposables;

import app.graphics.ColorValue;

import app.runtime.CompositionLocalMap;
import androidx.compose.runtime.Composer;
import app.runtime.ComposeRuntime;
import app.runtime.State;

import app.saver.TextStyle;

import app.ui.calling.ThemeColors2;

import app.util.Spacer;

import app.ui2.IconBox2;
import app.ui2.ProgressIndicator;
import app.ui2.SurfaceContainer;
import app.ui2.TextComposable;

import ui.text.TextIconResolver;

import branches.MissingBranchException;

import ui.slots.ComposableLambdas;

import nodes.ComposeNodeFactory;
import nodes.ComposeNodes;

import updaters.ComposeUpdater;

import layout.Arrangements;
import layout.BoxScopeImpl;
import layout.PaddingModifiers;
import layout.RowLayouts;
import layout.RowPolicy;
import layout.SizeModifiers;

import ui.runtime.helpers.LocalStyles;

import units.Density;
import units.Dp;

import uicore.Alignment;
import uicore.Modifier;
import uicore.ModifierLocals;

import kotlin.Unit;

import painting.IconPainter;

import shapes.RoundShapes;

import kotlin.jvm.functions.Function2;

public final class ComposeContentH implements Function2 {
    public final ButtonSize size;
    public final Dp horizontalPadding;
    public final boolean matchParent;
    public final boolean loading;
    public final boolean showTextWhileLoading;
    public final String text;
    public final IconPainter leadingIcon;
    public final boolean scaleWithFont;
    public final TextStyle textStyle;
    public final Integer badgeCount;
    public final IconPainter trailingIcon;
    /**
     * Each State is read with getValue during composition and holds a ColorValue whose value field
     * is passed to the indicator and the badge.
     */
    public final State contentColor;
    public final State badgeContentColor;

    public ComposeContentH(ButtonSize size, Dp horizontalPadding, boolean matchParent, boolean loading, boolean showTextWhileLoading, String text, IconPainter leadingIcon, boolean scaleWithFont, TextStyle textStyle, Integer badgeCount, IconPainter trailingIcon, State contentColor, State badgeContentColor) {
        this.size = size;
        this.horizontalPadding = horizontalPadding;
        this.matchParent = matchParent;
        this.loading = loading;
        this.showTextWhileLoading = showTextWhileLoading;
        this.text = text;
        this.leadingIcon = leadingIcon;
        this.scaleWithFont = scaleWithFont;
        this.textStyle = textStyle;
        this.badgeCount = badgeCount;
        this.trailingIcon = trailingIcon;
        this.contentColor = contentColor;
        this.badgeContentColor = badgeContentColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // The row is built only when shouldExecute agrees for the low bits of flags; otherwise
        // skipGroup reuses what was there.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            ButtonSize size = this.size;
            float padding;
            // Size ordinals 5 to 10 get no horizontal padding, and every other size uses
            // horizontalPadding, or 18 when it is null. For example, ordinal 0 with a null
            // horizontalPadding gives 18, and ordinal 7 gives 0 whatever horizontalPadding holds.
            switch (size.ordinal()) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    padding = 0;
                    break;
                default:
                    {
                        Dp horizontalPadding = this.horizontalPadding;
                        padding = horizontalPadding != null ? horizontalPadding.value : 18;
                        break;
                    }
            }
            BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
            boolean matchParent = this.matchParent;
            Modifier.ModifierCompanion base = Modifier.ModifierCompanion.INSTANCE;
            // The row fills the parent box when matchParent is set and otherwise the full width.
            // It is padded with the chosen value and centered in the box.
            Modifier modifier = boxScope.align(PaddingModifiers.padding(padding, 0.0f, 2, matchParent ? boxScope.matchParentSize() : SizeModifiers.fillWidth(base, 1.0f)), Alignment.AlignmentCompanion.center);
            // Children are centered both horizontally and vertically within the row.
            RowPolicy rowPolicy = RowLayouts.rowPolicy(Arrangements.center, Alignment.AlignmentCompanion.centerVertically, composer, 54);
            // The key hash, local map and materialized modifier are captured before the node
            // starts so they can be written into it below.
            int hashCode = Long.hashCode(composer.currentKeyHash());
            CompositionLocalMap localMap = composer.currentLocalMap();
            Modifier materialized = ModifierLocals.materialize(modifier, composer);
            ComposeNodes.COMPANION.getClass();
            ComposeNodeFactory composeNodeFactory = ComposeNodes.ComposeNodeCompanion.nodeFactory;
            // Emitting a node needs an applier; without one, invalidApplier is called and the
            // method goes no further.
            if (composer.applier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer.startNode();
            // A new node is created only while inserting. On recomposition the existing node is
            // reused and only its properties are updated.
            if (composer.isInserting()) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            // ComposeUpdater.set writes the measure policy, local map, key hash and modifier onto
            // the node, and update applies keyHashUpdate.
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setMeasurePolicy, rowPolicy, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setLocalMap, localMap, composer);
            Integer keyHash = hashCode;
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setKeyHash, keyHash, composer);
            ComposeUpdater.update(composer, ComposeNodes.ComposeNodeCompanion.keyHashUpdate);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setModifier, materialized, composer);
            boolean loading = this.loading;
            boolean showTextWhileLoading = this.showTextWhileLoading;
            String str = this.text;
            State contentColor = this.contentColor;
            // While loading, a 24-sized progress indicator in the content color comes first.
            if (loading) {
                composer.startGroup(458342580);
                Modifier indicatorModifier = SizeModifiers.size(base, 24);
                ProgressIndicator.indicator(2, 1, 390, 8, ((ColorValue) contentColor.getValue()).value, 0L, indicatorModifier, composer);
                // The call after the indicator is made only when text will also be shown while
                // loading.
                if (showTextWhileLoading && str != null) {
                    composer.startGroup(458701436);
                    TextIconResolver.paintIcon(base, 8, composer);
                } else {
                    composer.startGroup(448064840);
                    composer.endGroup();
                }
            } else {
                composer.startGroup(448064840);
            }
            composer.endGroup();
            // Loading without showTextWhileLoading skips every remaining element, so such a button
            // shows just the indicator.
            if (loading && !showTextWhileLoading) {
                composer.startGroup(448064840);
            } else {
                composer.startGroup(458973523);
                IconPainter iconPainter = this.leadingIcon;
                // The leading icon is drawn only when it is set and not loading. Its size follows
                // the ordinal: 5 gives 16, 6 gives 22, 7 and 8 give 24, 9 gives 32 and 10 gives
                // 26; any other ordinal adds no size modifier.
                if (iconPainter != null && !loading) {
                    composer.startGroup(458927674);
                    Modifier iconModifier;
                    switch (size.ordinal()) {
                        case 5:
                            iconModifier = SizeModifiers.size(base, 16);
                            break;
                        case 6:
                            iconModifier = SizeModifiers.size(base, 22);
                            break;
                        case 7:
                        case 8:
                            iconModifier = SizeModifiers.size(base, 24);
                            break;
                        case 9:
                            iconModifier = SizeModifiers.size(base, 32);
                            break;
                        case 10:
                            iconModifier = SizeModifiers.size(base, 26);
                            break;
                        default:
                            iconModifier = base;
                            break;
                    }
                    IconBox2.icon(iconPainter, null, iconModifier, 0L, composer, 56, 8);
                    // The call after the icon is made only when text follows it.
                    if (str != null) {
                        composer.startGroup(1677395766);
                        TextIconResolver.paintIcon(base, 8, composer);
                    } else {
                        composer.startGroup(448064840);
                        composer.endGroup();
                    }
                } else {
                    composer.startGroup(448064840);
                }
                composer.endGroup();
                if (str != null) {
                    composer.startGroup(459832688);
                    boolean isLargeFont;
                    // Font scaling is checked only when scaleWithFont is set; otherwise the normal
                    // sizes below are used.
                    if (this.scaleWithFont) {
                        composer.startGroup(1677402956);
                        isLargeFont = ThemeColors2.isLargeFont(composer);
                        composer.endGroup();
                    } else {
                        composer.startGroup(459885321);
                        composer.endGroup();
                        isLargeFont = false;
                    }
                    float fontSize;
                    int sizeValue;
                    // Large-font sizes: ordinals 2 and 3 give 24, ordinal 4 gives 23, and every
                    // other ordinal, including 1, gives 27. This branch never throws.
                    if (isLargeFont) {
                        int ordinal = size.ordinal();
                        if (ordinal != 1) {
                            if (ordinal == 2 || ordinal == 3) {
                                fontSize = 24;
                            } else if (ordinal == 4) {
                                sizeValue = 23;
                                fontSize = sizeValue;
                            } else {
                                fontSize = 27;
                            }
                        } else {
                            fontSize = 27;
                        }
                    } else {
                        // Normal sizes: ordinals 0, 1 and 12 give 18; 2, 3 and 11 give 16; 4 gives
                        // 15; and 5 to 10 give 0. Any other ordinal throws MissingBranchException.
                        // For example, ordinal 11 gives 16 normally but 27 with a large font.
                        switch (size.ordinal()) {
                            case 0:
                            case 1:
                            case 12:
                                fontSize = 18;
                                break;
                            case 2:
                            case 3:
                            case 11:
                                fontSize = 16;
                                break;
                            case 4:
                                sizeValue = 15;
                                fontSize = sizeValue;
                                break;
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                                sizeValue = 0;
                                fontSize = sizeValue;
                                break;
                            default:
                                throw new MissingBranchException();
                        }
                    }
                    // The chosen size is converted through the LocalDensity value consumed here,
                    // so it follows the current density.
                    long textSize = ((Density) composer.consume(LocalStyles.LocalDensity)).toTextUnit(fontSize);
                    // The captured textStyle is copied with textSize passed in, and that copy
                    // styles the text.
                    TextComposable.text(str, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null, TextStyle.copy(this.textStyle, 0L, textSize, null, null, null, 0L, 0, 0L, null, null, 16777213), composer, 0, 3504, 51198);
                    Integer num = this.badgeCount;
                    // The badge needs a count and no loading. It places an 8-wide spacer, then an
                    // 18-sized circle surface given the content color and the badge content color,
                    // with CallbackLambda(0, num) as its content.
                    if (num != null && !loading) {
                        composer.startGroup(461220651);
                        Spacer.place(SizeModifiers.width(base, 8), composer);
                        SurfaceContainer.surface(SizeModifiers.size(base, 18), RoundShapes.circle, ((ColorValue) contentColor.getValue()).value, ((ColorValue) this.badgeContentColor.getValue()).value, null, 0.0f, ComposableLambdas.create(-121564267, composer, new CallbackLambda(0, num)), composer, 1572870, 48);
                        composer.endGroup();
                    } else {
                        composer.startGroup(448064840);
                        composer.endGroup();
                    }
                } else {
                    composer.startGroup(448064840);
                }
                composer.endGroup();
                IconPainter trailingIcon = this.trailingIcon;
                // The trailing icon is drawn whenever it is set, including while loading when text
                // is shown. It is sized 20, with the same preceding call when there is text.
                if (trailingIcon != null) {
                    composer.startGroup(462520977);
                    if (str != null) {
                        composer.startGroup(1677489142);
                        TextIconResolver.paintIcon(base, 8, composer);
                    } else {
                        composer.startGroup(448064840);
                        composer.endGroup();
                    }
                    ImageComposables.image(trailingIcon, null, SizeModifiers.size(base, 20), null, null, 0.0f, null, composer, 440, 120);
                } else {
                    composer.startGroup(448064840);
                }
                composer.endGroup();
            }
            composer.endGroup();
            // Closes the row node started above.
            composer.endNode();
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
