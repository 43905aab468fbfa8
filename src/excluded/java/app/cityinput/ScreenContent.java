/*
 * Composes the text input of a field. It builds a modifier chain, attaches optional layout and
 * event handlers, picks colors from a StateHolder, and renders TextField.render with a text-change
 * handler. The modifier starts from the box alignment modifier, adds the top padding from
 * appearance and the given padding values, then wraps it with messageShape. When fieldNode is
 * present, a position callback and an event handler bound to alertViewDialog and fieldNode are
 * added. A focus handler bound to focusState is always added after them. All handlers live in
 * composer slots, so the sequence of rememberedValue calls must stay the same on every pass.
 */
package app.cityinput;

import app.core.KeyboardActions;
import app.core.KeyboardOptions;
import app.core.TextField;
import app.focus.Clearable;
import app.focus.MessageShape;
import app.focus.OffsetModifier;
import kotlin.jvm.functions.Function2;
import app.graphics.ColorValue;
import app.graphics.TextColor;
import app.interaction.MessageModifier;
import app.layout.BoxAlignment;
import app.layout.PaddingModifiers;
import app.layout.PaddingValues2;
import app.log.AlertViewDialog;
import app.log.FieldNode;
import app.modifier.Modifier;
import app.position.PositionModifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.saver.TextStyle;
import app.text.TextTransformation;
import app.ui.calling.ThemeColors2;
import app.ui.textfield.TextFieldLambda;
import app.ui2.StateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenContent implements Function2 {

    public final TextInputAppearance appearance;

    public final PaddingValues2 paddingValues;

    public final MessageShape messageShape;

    public final TextStyle textStyle;

    public final StateHolder stateHolder;

    public final boolean enabled;

    public final String text;

    public final int maxLength;

    public final Function1 onValueChange;

    public final MutableState textState;

    public final MutableState lengthState;

    public final KeyboardOptions keyboardOptions;

    public final KeyboardActions keyboardActions;

    public final boolean singleLine;

    public final int maxLines;

    public final TextTransformation transformation;

    public final MessageModifier messageModifier;

    public final FieldNode fieldNode;

    public final AlertViewDialog alertViewDialog;

    public final MutableState focusState;

    public final MutableState editedState;

    public ScreenContent(TextInputAppearance textInputAppearance, PaddingValues2 paddingValues2, MessageShape messageShape, TextStyle textStyle, StateHolder stateHolder, boolean enabled, String str, int maxLength, Function1 function1, MutableState textState, MutableState lengthState, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, TextTransformation transformation, MessageModifier messageModifier, FieldNode fieldNode, AlertViewDialog alertViewDialog, MutableState focusState, MutableState editedState) {
        this.appearance = textInputAppearance;
        this.paddingValues = paddingValues2;
        this.messageShape = messageShape;
        this.textStyle = textStyle;
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.text = str;
        this.maxLength = maxLength;
        this.onValueChange = function1;
        this.textState = textState;
        this.lengthState = lengthState;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.transformation = transformation;
        this.messageModifier = messageModifier;
        this.fieldNode = fieldNode;
        this.alertViewDialog = alertViewDialog;
        this.focusState = focusState;
        this.editedState = editedState;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Skips the whole body when shouldExecute returns false, which keeps the previously
        // emitted field.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // This outer group covers only the optional fieldNode handlers and ends before the
            // focus handler is remembered.
            composer.startReplaceGroup(-1483565932);
            Modifier modifier = OffsetModifier.wrap(PaddingModifiers.padding(PaddingModifiers.paddingWithDefaults(BoxAlignment.INSTANCE.modifier(), 0.0f, this.appearance.inputTopPadding, 0.0f, 0.0f, 13), this.paddingValues), this.messageShape);
            FieldNode fieldNode = this.fieldNode;
            Composer.ComposerCompanion.EmptyComposerValue emptyComposerValue = Composer.Companion.getEmpty();
            // Null and non-null fieldNode use groups with different keys. This keeps the two
            // remembered slots of the non-null branch inside their own group, so the focus handler
            // slot after it keeps its place either way.
            if (fieldNode == null) {
                composer.startReplaceGroup(-361499611);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-361491563);
                // changedInstance compares by instance, so a new FieldNode object rebuilds the
                // position callback even if it is equal to the old one.
                boolean nodeChanged = composer.changedInstance(fieldNode);
                Object onPositioned = composer.rememberedValue();
                if (nodeChanged || onPositioned == emptyComposerValue) {
                    onPositioned = new FieldSwitchLambda(0, fieldNode);
                    composer.updateRememberedValue(onPositioned);
                }
                Modifier positionedModifier = PositionModifier.onPositioned(modifier, (Function1) onPositioned);
                AlertViewDialog alertViewDialog = this.alertViewDialog;
                // Both checks are joined with | so each changedInstance call runs and uses its
                // slot. The handler is rebuilt if either the dialog or the node differs.
                boolean dialogChanged = composer.changedInstance(alertViewDialog) | composer.changedInstance(fieldNode);
                Object onFocusChange = composer.rememberedValue();
                if (dialogChanged || onFocusChange == emptyComposerValue) {
                    onFocusChange = new FocusChangeLambda(alertViewDialog, fieldNode);
                    composer.updateRememberedValue(onFocusChange);
                }
                // The reassigned modifier carries both handlers into the focus handler step below.
                modifier = Clearable.onEvent(positionedModifier, (Function1) onFocusChange);
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
            Object focusHandler = composer.rememberedValue();
            // No key is checked, so this handler is built on the first pass only and keeps the
            // focusState it captured then.
            if (focusHandler == emptyComposerValue) {
                focusHandler = new TextFieldLambda(1, this.focusState);
                composer.updateRememberedValue(focusHandler);
            }
            Modifier fieldModifier = Clearable.onEvent(modifier, (Function1) focusHandler);
            StateHolder stateHolder = this.stateHolder;
            long color = ((ColorValue) stateHolder.textColor(this.enabled, composer).getValue()).value;
            // The style is a copy of textStyle with only the color replaced by the
            // enabled-dependent text color, then filled with theme defaults.
            TextStyle styleWithDefaults = ThemeColors2.withDefaultTextStyle(TextStyle.copy(this.textStyle, color, 0L, null, null, null, 0L, 0, 0L, null, null, 16777214));
            // The cursor color is always requested with false, whatever enabled is.
            TextColor textColor = new TextColor(((ColorValue) stateHolder.cursorColor(false, composer).getValue()).value);
            int maxLength = this.maxLength;
            // The four checks are combined with | so every changed call runs. A change in
            // maxLength, onValueChange, textState or lengthState rebuilds the handler; editedState
            // is captured but not checked.
            boolean lengthChanged = composer.changedInt(maxLength);
            Function1 function1 = this.onValueChange;
            boolean callbackChanged = lengthChanged | composer.changed(function1);
            MutableState textState = this.textState;
            boolean textStateChanged = callbackChanged | composer.changed(textState);
            MutableState lengthState = this.lengthState;
            boolean anyChanged = textStateChanged | composer.changed(lengthState);
            Object onTextChange = composer.rememberedValue();
            if (anyChanged || onTextChange == emptyComposerValue) {
                TextChangeLambda textChangeLambda = new TextChangeLambda(maxLength, function1, this.editedState, textState, lengthState);
                composer.updateRememberedValue(textChangeLambda);
                onTextChange = textChangeLambda;
            }
            TextField.render(this.text, (Function1<? super String, Unit>) onTextChange, fieldModifier, false, false, styleWithDefaults, this.keyboardOptions, this.keyboardActions, this.singleLine, this.maxLines, 0, this.transformation, null, this.messageModifier, textColor, null, composer, 0, 0, 37912);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
