/*
 * Captures the inputs for BirthDateForm.birthDateFields and calls it when invoked with a composer.
 * The inputs are title text and resource id, hint, subtitle, current value, field type,
 * editability flag and four callbacks (value change, focus change, validate, clear). Each invoke
 * passes the same final values, with a mask from n1.w0_2.b(1).
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.activities.registration2.BirthDateForm;
import ru.dalmenix.search2.activities.registration2.model.RegistrationFieldType;

public final class RegistrationFieldContent2 implements en.n_2 {
    public final String title;
    public final int titleResId;
    public final String hint;
    public final String subtitle;
    public final String value;
    public final RegistrationFieldType fieldType;
    public final boolean isEditable;
    public final Function1 onValueChange;
    public final Function1 onFocusChange;
    public final Function1 onValidate;
    public final Function0 onClear;

    public RegistrationFieldContent2(String title, int titleResId, String hint, String subtitle, String value, RegistrationFieldType fieldType, boolean isEditable, Function1 onValueChange, Function1 onFocusChange, Function1 onValidate, Function0 onClear, int changed) {
        this.title = title;
        this.titleResId = titleResId;
        this.hint = hint;
        this.subtitle = subtitle;
        this.value = value;
        this.fieldType = fieldType;
        this.isEditable = isEditable;
        this.onValueChange = onValueChange;
        this.onFocusChange = onFocusChange;
        this.onValidate = onValidate;
        this.onClear = onClear;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = n1.w0_2.b(1);
        // The eleven captured values are passed in the same order as the constructor parameters,
        // then the composer and mask. Adding or reordering a field here must match
        // birthDateFields' parameter list.
        BirthDateForm.birthDateFields(this.title, titleResId, hint, subtitle, value, fieldType, isEditable, onValueChange, onFocusChange, onValidate, onClear, composer, changed);
        return Unit.INSTANCE;
    }
}
