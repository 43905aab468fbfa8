/*
 * Holds every argument of one CityTextFieldKt.CityTextField call and replays that call when
 * invoked with a Composer, so the text field can be composed again with the same inputs. The
 * constructor only copies its arguments into final fields. invoke casts the first argument to
 * Composer, ignores the second, and forwards the fields in the order they were received. Change
 * flags arrive as two ints, changed and changedHigh, plus the defaults mask. They are passed
 * through so the callee sees the same flag layout as the call that built this block.
 */
package app.cityinput;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.core.KeyboardOptions;
import app.editing.EditCommandRunner;
import app.editing.EditOperationList;
import app.editing.StickerRow;
import app.focus.MessageShape;
import kotlin.jvm.functions.Function2;
import app.interaction.MessageModifier;
import app.modifier.Modifier;
import app.painter.IconPainter;
import androidx.compose.runtime.Composer;
import app.saver.TextStyle;
import app.viewport.ViewportRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComplexComposable implements Function2 {

    public final EditCommandRunner runner;

    public final Modifier modifier;

    public final boolean enabled;

    public final String text;

    public final String hint;

    public final IconPainter icon;

    public final Function0 onIconClick;

    public final String label;

    public final String error;

    public final boolean singleLine;

    public final MessageModifier messageModifier;

    public final KeyboardOptions keyboardOptions;

    public final StickerRow stickerRow;

    public final int maxLength;

    public final MessageShape messageShape;

    public final ViewportRequester viewportRequester;

    public final TextStyle textStyle;

    public final TextStyle labelStyle;

    public final TextStyle errorStyle;

    public final EditOperationList operations;

    /**
     * Flag bits for the earlier parameters of CityTextField; invoke ORs in 1 before using them.
     */
    public final int changed;

    /**
     * Flag bits for the parameters that do not fit in changed; they are passed on without the
     * extra low bit.
     */
    public final int changedHigh;

    /**
     * Mask of parameters left at their defaults, forwarded as stored.
     */
    public final int defaults;

    public ComplexComposable(EditCommandRunner editCommandRunner, Modifier modifier, boolean enabled, String text, String hint, IconPainter iconPainter, Function0 function0, String label, String error, boolean singleLine, MessageModifier messageModifier, KeyboardOptions keyboardOptions, StickerRow stickerRow, int maxLength, MessageShape messageShape, ViewportRequester viewportRequester, TextStyle textStyle, TextStyle labelStyle, TextStyle errorStyle, EditOperationList editOperationList, int changed, int changedHigh, int defaults) {
        this.runner = editCommandRunner;
        this.modifier = modifier;
        this.enabled = enabled;
        this.text = text;
        this.hint = hint;
        this.icon = iconPainter;
        this.onIconClick = function0;
        this.label = label;
        this.error = error;
        this.singleLine = singleLine;
        this.messageModifier = messageModifier;
        this.keyboardOptions = keyboardOptions;
        this.stickerRow = stickerRow;
        this.maxLength = maxLength;
        this.messageShape = messageShape;
        this.viewportRequester = viewportRequester;
        this.textStyle = textStyle;
        this.labelStyle = labelStyle;
        this.errorStyle = errorStyle;
        this.operations = editOperationList;
        this.changed = changed;
        this.changedHigh = changedHigh;
        this.defaults = defaults;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // OR-ing 1 sets the low bit, so a stored changed of 6 reaches updateChangedFlags as 7.
        // changedHigh on the next line gets no such bit.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flagsHigh = RecomposeScopeImplKt.updateChangedFlags(this.changedHigh);
        // The argument order must match CityTextField exactly. Several neighbours share a type,
        // such as the three TextStyles and the many Strings, so a swap would still compile.
        CityTextFieldKt.CityTextField(this.runner, this.modifier, this.enabled, this.text, this.hint, this.icon, this.onIconClick, this.label, this.error, this.singleLine, this.messageModifier, this.keyboardOptions, this.stickerRow, this.maxLength, this.messageShape, this.viewportRequester, this.textStyle, this.labelStyle, this.errorStyle, this.operations, composer, flags, flagsHigh, this.defaults);
        return Unit.INSTANCE;
    }
}
