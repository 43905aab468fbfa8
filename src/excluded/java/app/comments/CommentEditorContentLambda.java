/*
 * Composable body for a comment editor card. A padded outer box holds a rounded, background-filled
 * column with a header, a bordered text field, a character counter and a save button. The text
 * lives in textState: the field writes to it through a remembered TextChangeLambda, and the
 * counter and the button's enabled flag read it on each pass. Layout nodes are opened with
 * startNode and closed with endNode in strict nesting, so any new child must sit between the
 * matching pair.
 */
package app.comments;

import android.view.View;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.MutableState;

import app.flow.BorderModifier;
import app.flow.ModifierUtils;
import app.flow.SliderModifiers;
import app.flow.SliderState;

import app.util.CounterUtils;
import app.util.Spacer;

import app.ui.calling.AppTheme;

import app.graphics.TextColor;

import app.core.KeyboardOptions;
import app.core.TextField;

import app.ui2.IconBox2;
import app.ui2.TextComposable;

import app.saver.TextStyle;

import app.billing2.DelegateAction;

import app.placeholder2.StringUtils2;

import ui.slots.ComposableLambdas;

import updates.ComposeUpdater;

import app.compose.state.TransitionListener;

import text.TextDirection;

import kotlin.jvm.functions.Function2;

import measure.MeasurePolicy;

import layout.Alignment;
import layout.Alignment2;
import layout.Modifier;
import layout.ModifierLocals;

import nodes.ComposeNodes;

import foundation.Arrangements;
import foundation.BoxAlignment;
import foundation.BoxLayout;
import foundation.BoxMeasurePolicy;
import foundation.ColumnComposables;
import foundation.LayoutWeightData;
import foundation.PaddingModifiers;
import foundation.SizeModifiers;
import foundation.Typography;
import foundation.TypographyMerger;
import foundation.ViewInsetsHolder;

import checks.Preconditions;

import input.MessageShape;
import input.OffsetModifier;
import resources.StringResources;

import resources.DrawableResources;

import shapes.RoundedShape;

import editing.TextChangeLambda;

import ru.dalmenix.search.R;

public final class CommentEditorContentLambda implements Function2 {
    /**
     * Not given to the text field. It is wrapped together with textState into the save button's
     * action.
     */
    public final Function1 onTextChange;
    /**
     * Runs when the close icon in the header is clicked.
     */
    public final Function0 onSend;
    /**
     * Passed to SliderModifiers.draggable when building the text field's modifier.
     */
    public final SliderState theme;
    /**
     * Supplies the offset applied after the drag modifier on the text field.
     */
    public final MessageShape controller;
    /**
     * Holds the current text as a String. The field, the counter and the blank check all read it.
     */
    public final MutableState textState;

    public CommentEditorContentLambda(Function1 function1, Function0 function0, SliderState sliderState, MessageShape messageShape, MutableState mutableState) {
        this.onTextChange = function1;
        this.onSend = function0;
        this.theme = sliderState;
        this.controller = messageShape;
        this.textState = mutableState;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The low bits of the int decide whether the body runs; when shouldExecute says no,
        // skipToGroupEnd keeps the previous output. For example, an int of 2 gives (2 & 3) == 2,
        // so the second argument is false.
        if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            composer.skipToGroupEnd();
        } else {
            Typography typography = SizeModifiers.typography;
            WeakHashMap<View, ViewInsetsHolder> weakHashMap = ViewInsetsHolder.insetsMap;
            // The outer padding applies the large and small paddings from StatusInputDialogKt to a
            // modifier built by merging the shared typography with the current insets' density.
            Modifier padding = PaddingModifiers.padding(TypographyMerger.merge(typography, ViewInsetsHolder.Companion.current(composer).density), StatusInputDialogKt.largePadding, StatusInputDialogKt.smallPadding);
            Alignment2 alignment22 = Alignment.AlignmentCompanion.centerStart;
            MeasurePolicy measurePolicy3 = BoxLayout.box(alignment22, false);
            // Each node records the composite key hash and local map at its own position, so both
            // are read again before every node rather than reused.
            int hashCode = Long.hashCode(composer.currentCompositeKeyHash());
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier materialize = ModifierLocals.materialize(padding, composer);
            // Creating a node needs an applier. Without one, composableError is called and nothing
            // below runs.
            if (composer.applier() == null) {
                ComposeRuntime.composableError();
                throw null;
            }
            composer.startNode();
            // On first composition the layout node is created from the factory. On later passes
            // the existing node is reused and only the setters below update it.
            if (composer.inserting()) {
                composer.createNode(ComposeNodes.ComposeNodeCompanion.factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.measurePolicySetter, measurePolicy3, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.densitySetter, currentCompositionLocalMap, composer);
            Integer num = hashCode;
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.hashCodeSetter, num, composer);
            ComposeUpdater.init(composer, ComposeNodes.ComposeNodeCompanion.hashKeySetter);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.modifierSetter, materialize, composer);
            Modifier.ModifierCompanion modifier = Modifier.ModifierCompanion.empty;
            Modifier fillMaxWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f);
            long j = AppTheme.colors(composer).background;
            // The card background uses the theme background color with 24-radius rounded corners,
            // then 16 of padding on both axes.
            Modifier backgroundModifier = ModifierUtils.withColor(fillMaxWidth, j, RoundedShape.rounded(24));
            float f = 16;
            Modifier padding2 = PaddingModifiers.padding(backgroundModifier, f, f);
            // The column lays out its children from the top, centered horizontally.
            BoxMeasurePolicy column = ColumnComposables.column(Arrangements.top, Alignment.AlignmentCompanion.center, composer, 48);
            int hashCode2 = Long.hashCode(composer.currentCompositeKeyHash());
            CompositionLocalMap currentCompositionLocalMap2 = composer.currentCompositionLocalMap();
            Modifier materialize2 = ModifierLocals.materialize(padding2, composer);
            if (composer.applier() == null) {
                ComposeRuntime.composableError();
                throw null;
            }
            composer.startNode();
            if (composer.inserting()) {
                composer.createNode(ComposeNodes.ComposeNodeCompanion.factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.measurePolicySetter, column, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.densitySetter, currentCompositionLocalMap2, composer);
            TransitionListener.setCompositeKeyHash(hashCode2, composer, ComposeNodes.ComposeNodeCompanion.hashCodeSetter, composer, ComposeNodes.ComposeNodeCompanion.hashKeySetter);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.modifierSetter, materialize2, composer);
            Modifier fillMaxWidth2 = SizeModifiers.fillMaxWidth(modifier, 1.0f);
            Alignment2 alignment23 = Alignment.AlignmentCompanion.topStart;
            MeasurePolicy measurePolicy4 = BoxLayout.box(alignment23, false);
            int hashCode3 = Long.hashCode(composer.currentCompositeKeyHash());
            CompositionLocalMap currentCompositionLocalMap3 = composer.currentCompositionLocalMap();
            Modifier materialize3 = ModifierLocals.materialize(fillMaxWidth2, composer);
            if (composer.applier() == null) {
                ComposeRuntime.composableError();
                throw null;
            }
            composer.startNode();
            if (composer.inserting()) {
                composer.createNode(ComposeNodes.ComposeNodeCompanion.factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.measurePolicySetter, measurePolicy4, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.densitySetter, currentCompositionLocalMap3, composer);
            TransitionListener.setCompositeKeyHash(hashCode3, composer, ComposeNodes.ComposeNodeCompanion.hashCodeSetter, composer, ComposeNodes.ComposeNodeCompanion.hashKeySetter);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.modifierSetter, materialize3, composer);
            // Header: the text from the string resource starts 32 in from the start edge, and the
            // close icon is aligned to the top end with a width of 24.
            String string = StringResources.getString(R.string.fragment_status_comment_list_empty, composer);
            TextStyle textStyle = AppTheme.typography(composer).bodyStyle;
            long j2 = AppTheme.colors(composer).textColor;
            Modifier fillMaxWidth3 = SizeModifiers.fillMaxWidth(modifier, 1.0f);
            TextComposable.text(string, PaddingModifiers.paddingOrDefault(32, 0.0f, 2, fillMaxWidth3), j2, 0L, null, 0L, null, new TextDirection(3), 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65016);
            IconBox2.icon(DrawableResources.painterResource(R.drawable.icn_24_close, 6, composer), null, CounterUtils.clickable(SizeModifiers.width(BoxAlignment.Companion.align(modifier, Alignment.AlignmentCompanion.topEnd), 24), this.onSend), AppTheme.colors(composer).iconColor, composer, 56, 0);
            // Closes the header box; the column stays open.
            composer.endNode();
            Spacer.spacer(SizeModifiers.height(modifier, f), composer);
            if (1.0f <= 0.0f) {
                Preconditions.require("invalid weight; must be greater than zero");
            }
            // Weight 1 makes the input box take whatever column space is left after the header,
            // spacers, counter and button.
            Modifier fillMaxWidth4 = SizeModifiers.fillMaxWidth(new LayoutWeightData(1.0f, false), 1.0f);
            long j3 = AppTheme.colors(composer).background;
            Modifier backgroundModifier2 = ModifierUtils.withColor(fillMaxWidth4, j3, RoundedShape.rounded(12));
            // The border (width 1, divider color) uses the same 12 radius as the background, and
            // the padding of 12 sits inside both.
            Modifier padding3 = PaddingModifiers.paddingAll(BorderModifier.border(backgroundModifier2, 1, AppTheme.colors(composer).dividerColor, RoundedShape.rounded(12)), 12);
            MeasurePolicy measurePolicy5 = BoxLayout.box(alignment23, false);
            int hashCode4 = Long.hashCode(composer.currentCompositeKeyHash());
            CompositionLocalMap currentCompositionLocalMap4 = composer.currentCompositionLocalMap();
            Modifier materialize4 = ModifierLocals.materialize(padding3, composer);
            if (composer.applier() == null) {
                ComposeRuntime.composableError();
                throw null;
            }
            composer.startNode();
            if (composer.inserting()) {
                composer.createNode(ComposeNodes.ComposeNodeCompanion.factory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.measurePolicySetter, measurePolicy5, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.densitySetter, currentCompositionLocalMap4, composer);
            TransitionListener.setCompositeKeyHash(hashCode4, composer, ComposeNodes.ComposeNodeCompanion.hashCodeSetter, composer, ComposeNodes.ComposeNodeCompanion.hashKeySetter);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.modifierSetter, materialize4, composer);
            MutableState mutableState = this.textState;
            String str = (String) mutableState.getValue();
            TextStyle textStyle2 = AppTheme.typography(composer).titleStyle;
            TextStyle create = TextStyle.create(textStyle2, AppTheme.colors(composer).textColor, 0L, null, null, null, 0L, 0, 0L, null, null, 16777214);
            TextColor textColor = new TextColor(AppTheme.colors(composer).secondaryColor);
            KeyboardOptions keyboardOptions = new KeyboardOptions(3, 0, 0, 126);
            Modifier offset = OffsetModifier.offset(SliderModifiers.draggable(SizeModifiers.fillMaxWidth(modifier, 1.0f), this.theme, false, 14), this.controller);
            // The text change handler is created only on the first composition and stored in the
            // slot. It captures only textState and is not rebuilt afterwards.
            Object rememberedValue = composer.rememberedValue();
            EmptyComposerValue emptyComposerValue = Composer.ComposerCompanion.empty;
            if (rememberedValue == emptyComposerValue) {
                rememberedValue = new TextChangeLambda(2, mutableState);
                composer.updateRememberedValue(rememberedValue);
            }
            // The field shows the current text in the title style, recolored with the theme text
            // color. Its hint content comes from StatusEditHint, which also reads textState.
            TextField.textField(str, (Function1) rememberedValue, offset, false, false, create, keyboardOptions, null, false, 0, 5, null, null, null, textColor, ComposableLambdas.composableLambda(-439803203, composer, new StatusEditHint(mutableState)), composer, 1572912, 196614, 15256);
            // Closes the input box.
            composer.endNode();
            // Character counter below the input field
            String str2 = ((String) mutableState.getValue()).length() + "/500";
            // The counter text is the String length followed by /500, so a 42-character draft
            // shows 42/500. String.length counts UTF-16 units, so a surrogate-pair emoji adds 2.
            TextStyle textStyle3 = AppTheme.typography(composer).captionStyle;
            long j4 = AppTheme.colors(composer).hintColor;
            Modifier fillMaxWidth5 = SizeModifiers.fillMaxWidth(modifier, 1.0f);
            float f2 = 0;
            TextComposable.text(str2, PaddingModifiers.paddingSidesOrDefault(fillMaxWidth5, f2, 4, f2, f2, 13), j4, 0L, null, 0L, null, new TextDirection(6), 0L, 0, false, 0, 0, null, textStyle3, composer, 48, 0, 65016);
            Spacer.spacer(SizeModifiers.height(modifier, 16), composer);
            // Save is enabled only when StringUtils2.isBlank returns false for the current text.
            boolean z = !StringUtils2.isBlank((String) mutableState.getValue());
            Function1 function1 = this.onTextChange;
            boolean changed = composer.changed(function1);
            Object rememberedValue2 = composer.rememberedValue();
            // The action is rebuilt when onTextChange differs from the last composition, so the
            // button does not keep an earlier callback. textState is not part of this check.
            if (changed || rememberedValue2 == emptyComposerValue) {
                rememberedValue2 = new DelegateAction(1, function1, mutableState);
                composer.updateRememberedValue(rememberedValue2);
            }
            // SaveButton gets 0 as its flags and no modifier here.
            CommentComponents.SaveButton(0, null, (Function0) rememberedValue2, composer, z);
            // These two endNode calls close the column and then the outer box, balancing the
            // startNode calls above.
            composer.endNode();
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}
