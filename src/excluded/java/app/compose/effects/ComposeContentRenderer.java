/*
 * Lays out a field area whose shape depends on a focus flag passed as the first argument of
 * invoke. When focused it builds a full-width box holding a column with an optional label,
 * followed by either a row with the title, a spacer and the content, or the content alone. When
 * not focused it builds the same box holding a hint text, and adds the content only while
 * fieldState holds empty text. Each layout node is opened with startNode, filled through the
 * UiNode setters in a fixed order and closed with endNode, and each conditional part sits in its
 * own replace group.
 */
package app.compose.effects;

import app.keys.KeyUpdates;
import kotlin.jvm.functions.Function2;
import app.lambda.ComposeLambda3;
import app.layout.Arrangements;
import app.layout.BoxLayouts;
import app.layout.ColumnLayouts;
import app.layout.ColumnMeasurePolicy;
import app.layout.RowLayouts;
import app.layout.RowMeasurePolicy;
import app.layout.Sizing;
import app.material.Texts;
import app.measure.MeasurePolicy;
import app.nodes.NodeUpdates;
import app.res.ColorResources;
import androidx.compose.runtime.Composer;
import app.runtime.ComposerChecks;
import app.runtime.LocalValues;
import app.text.TextFieldState;
import app.ui.Alignment;
import app.ui.Alignments;
import app.ui.Modifier;
import app.ui.ModifierMaterializer;
import app.ui.node.LayoutNodeFactory;
import app.ui.node.UiNode;
import app.unit.TextUnits;
import app.widgets.Spacers;

import kotlin.Unit;

public final class ComposeContentRenderer implements ComposeLambda3 {
    public final float height;
    public final boolean showLabel;
    public final String label;
    public final boolean showTitle;
    public final Function2 content;
    public final String title;
    public final String hint;
    public final TextFieldState fieldState;

    public ComposeContentRenderer(float f, boolean z, String str, boolean z2, Function2 composeLambda, String str2, String str3, TextFieldState textFieldState) {
        this.height = f;
        this.showLabel = z;
        this.label = str;
        this.showTitle = z2;
        this.content = composeLambda;
        this.title = str2;
        this.hint = str3;
        this.fieldState = textFieldState;
    }

    @Override // app.lambda.ComposeLambda3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The Boolean is unboxed, so a null first argument throws NullPointerException here.
        boolean focused = (Boolean) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // Boxed zero used as the flags for every content call.
        Integer zero = 0;
        // The composer is asked about focused only when bits 0x6 are clear; it then adds 4 if the
        // value changed and 2 if not, e.g. 0 becomes 2 for an unchanged value.
        if ((changed & 6) == 0) {
            changed |= composer.changed(focused) ? 4 : 2;
        }
        // Bit 0 goes in as the first argument; the second is false only when the bits under mask
        // 0x13 equal exactly 18, e.g. incoming 16 with focused unchanged gives 16 | 2 = 18, and 18
        // & 0x13 = 18.
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            Modifier.Companion base = Modifier.Companion.INSTANCE;
            float height = this.height;
            Function2 content = this.content;
            Alignment boxAlignment = Alignments.Companion.BOX;
            // Each branch opens a replace group with its own key, so the focused and unfocused
            // layouts are kept apart in the composition.
            if (focused) {
                composer.startReplaceGroup(-1258424728);
                // Full-width base, then sized with this.height; the unfocused branch builds the
                // same box modifier.
                Modifier boxModifier = Sizing.sizeIn(height, 0.0F, 2, Sizing.fillWidth(base, 1.0F));
                MeasurePolicy boxPolicy = BoxLayouts.measurePolicy(boxAlignment, false);
                // Current composite key hash, folded from long to int with Long.hashCode and
                // stored on the node through SET_HASH below.
                int boxHash = Long.hashCode(composer.currentKeyHash());
                LocalValues boxLocals = composer.currentLocals();
                Modifier boxNodeModifier = ModifierMaterializer.materialize(boxModifier, composer);
                LayoutNodeFactory.Constructor constructor = UiNode.Setters.CONSTRUCTOR;
                // A node may only be emitted with an applier present; if invalidApplier returns
                // instead of throwing, throw null raises a NullPointerException, so node creation
                // does not continue without one.
                if (composer.applier() == null) {
                    ComposerChecks.invalidApplier();
                    throw null;
                }
                composer.startNode();
                // On first composition a new node is built from the constructor; on recomposition
                // the node already at this position is reused.
                if (composer.inserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                // The box node is configured in a fixed sequence: measure policy, locals, hash,
                // key update, modifier. The setter objects fetched here are reused for the column
                // and the row.
                UiNode.Setters.MeasurePolicySetter setMeasurePolicy = UiNode.Setters.SET_MEASURE_POLICY;
                NodeUpdates.set(setMeasurePolicy, boxPolicy, composer);
                UiNode.Setters.LocalsSetter setLocals = UiNode.Setters.SET_LOCALS;
                NodeUpdates.set(setLocals, boxLocals, composer);
                Integer boxHashValue = boxHash;
                UiNode.Setters.HashSetter setHash = UiNode.Setters.SET_HASH;
                NodeUpdates.set(setHash, boxHashValue, composer);
                UiNode.Setters.KeyUpdater updateKey = UiNode.Setters.UPDATE_KEY;
                NodeUpdates.apply(composer, updateKey);
                UiNode.Setters.ModifierSetter setModifier = UiNode.Setters.SET_MODIFIER;
                NodeUpdates.set(setModifier, boxNodeModifier, composer);
                // Full-width column, emitted inside the box node that is still open.
                Modifier columnModifier = Sizing.fillWidth(base, 1.0F);
                ColumnMeasurePolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.COLUMN, Alignments.Companion.COLUMN, composer, 0);
                int columnHash = Long.hashCode(composer.currentKeyHash());
                LocalValues columnLocals = composer.currentLocals();
                Modifier columnNodeModifier = ModifierMaterializer.materialize(columnModifier, composer);
                if (composer.applier() == null) {
                    ComposerChecks.invalidApplier();
                    throw null;
                }
                composer.startNode();
                if (composer.inserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(setMeasurePolicy, columnPolicy, composer);
                NodeUpdates.set(setLocals, columnLocals, composer);
                // Sets the hash and applies the key update in one call, the same two steps the box
                // does separately.
                KeyUpdates.update(columnHash, composer, setHash, composer, updateKey);
                NodeUpdates.set(setModifier, columnNodeModifier, composer);
                boolean showLabel = this.showLabel;
                String empty = "";
                // Both branches open a replace group, so the single endReplaceGroup after the if
                // closes whichever one ran.
                if (showLabel) {
                    composer.startReplaceGroup(-263577162);
                    String label = this.label;
                    // A null label is shown as an empty string at 16 sp in the secondary text
                    // color.
                    String labelText = label == null ? "" : label;
                    long labelSize = TextUnits.sp(16);
                    Texts.text(labelText, null, ColorResources.colorResource(ru.dalmenix.search.R.color.tabor_base_secondary_text_color, composer), labelSize, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                } else {
                    composer.startReplaceGroup(-271169806);
                }
                composer.endReplaceGroup();
                // With showTitle the title and content share a row; without it the content sits
                // directly in the column under the label.
                if (showTitle) {
                    composer.startReplaceGroup(-263231543);
                    RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.ROW, Alignments.Companion.ROW, composer, 48);
                    int rowHash = Long.hashCode(composer.currentKeyHash());
                    LocalValues rowLocals = composer.currentLocals();
                    // The row is materialized from the plain modifier, so unlike the box and
                    // column it gets no width sizing.
                    Modifier rowNodeModifier = ModifierMaterializer.materialize(base, composer);
                    if (composer.applier() == null) {
                        ComposerChecks.invalidApplier();
                        throw null;
                    }
                    composer.startNode();
                    if (composer.inserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, rowPolicy, composer);
                    NodeUpdates.set(setLocals, rowLocals, composer);
                    KeyUpdates.update(rowHash, composer, setHash, composer, updateKey);
                    NodeUpdates.set(setModifier, rowNodeModifier, composer);
                    String title = this.title;
                    // A null title becomes the empty string, shown at 24 sp in the primary text
                    // color.
                    String titleText = title != null ? title : empty;
                    long titleSize = TextUnits.sp(24);
                    Texts.text(titleText, null, ColorResources.colorResource(ru.dalmenix.search.R.color.tabor_base_primary_text_color, composer), titleSize, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                    // A spacer sized with 4 separates the title from the content.
                    Spacers.spacer(Sizing.fixedSize(base, 4), composer);
                    content.invoke(composer, zero);
                    // Closes the row node before its replace group, the reverse of the order they
                    // were opened in.
                    composer.endNode();
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-262660926);
                    content.invoke(composer, zero);
                    composer.endReplaceGroup();
                }
                // Two endNode calls close the column and then the box, innermost first, before the
                // focused group ends.
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                // Unfocused layout: only the box is built, with no column, label or title.
                composer.startReplaceGroup(-1256921445);
                Modifier boxModifier = Sizing.sizeIn(height, 0.0F, 2, Sizing.fillWidth(base, 1.0F));
                MeasurePolicy boxPolicy = BoxLayouts.measurePolicy(boxAlignment, false);
                int boxHash = Long.hashCode(composer.currentKeyHash());
                LocalValues boxLocals = composer.currentLocals();
                Modifier boxNodeModifier = ModifierMaterializer.materialize(boxModifier, composer);
                LayoutNodeFactory.Constructor constructor = UiNode.Setters.CONSTRUCTOR;
                if (composer.applier() == null) {
                    ComposerChecks.invalidApplier();
                    throw null;
                }
                composer.startNode();
                if (composer.inserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(UiNode.Setters.SET_MEASURE_POLICY, boxPolicy, composer);
                NodeUpdates.set(UiNode.Setters.SET_LOCALS, boxLocals, composer);
                Integer boxHashValue = boxHash;
                NodeUpdates.set(UiNode.Setters.SET_HASH, boxHashValue, composer);
                NodeUpdates.apply(composer, UiNode.Setters.UPDATE_KEY);
                NodeUpdates.set(UiNode.Setters.SET_MODIFIER, boxNodeModifier, composer);
                long hintSize = TextUnits.sp(24);
                long hintColor = ColorResources.colorResource(ru.dalmenix.search.R.color.tabor_base_hint_text_color, composer);
                // The hint is emitted first at 24 sp in the hint color, so any content follows it
                // among the box's children.
                Texts.text(hint, null, hintColor, hintSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                // The content is shown over the hint only while the field is empty.
                if (fieldState.value.text.length() == 0) {
                    composer.startReplaceGroup(-1079727529);
                    content.invoke(composer, zero);
                } else {
                    composer.startReplaceGroup(-1088924609);
                }
                composer.endReplaceGroup();
                // Closes the box, then its replace group.
                composer.endNode();
                composer.endReplaceGroup();
            }
        } else {
            // When execution is not needed the rest of the group is skipped.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
