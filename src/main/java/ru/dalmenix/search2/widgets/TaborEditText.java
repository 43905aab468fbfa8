/*
 * Inflates its own layout to build a framed text field, and hands the icon and background to a
 * validation binder. The background drawable follows both the text and the validation state. XML
 * attributes set the starting hint, the text and an input-type code, and code 0 turns on a
 * password mode with a show/hide button. setText counts programmatic edits so the text watcher can
 * tell them from typing; the watcher uses up one count per change and then refreshes the
 * background. Saving is turned off on the children, so state is kept in a Bundle holding the super
 * state, the text and the validation name.
 */
package ru.dalmenix.search2.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.services.CityInputController;

import animation.FieldValidationBinder;
import ru.dalmenix.search2.widgets.ValidationState;

import ru.dalmenix.search.R;

import styles.StyleableAttrs;

public class TaborEditText extends FrameLayout {
    public final View backgroundLayout;
    public final EditText editText;
    public final ImageView imageView;
    /**
     * Its state field is read by updateBackground, which picks a drawable only while that state is
     * Default.
     */
    public final FieldValidationBinder validationHelper;
    /**
     * Used by FocusClickListener to raise the keyboard after the field takes focus.
     */
    public final CityInputController textInputHelper;
    public final ImageButton eyeButton;

    // Number of pending text changes made through setText rather than by the user.
    public int programmaticChanges;

    public interface OnEditListener {
    }

    public final class TextChangedWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            editable.toString();
            int size = DEFAULT_VALUE;
            TaborEditText editor = TaborEditText.this;
            if (editor.programmaticChanges == 0) {
            }
            // Uses up one pending programmatic change, so a later user edit sees the counter back
            // at zero.
            if (editor.programmaticChanges != 0) {
                editor.programmaticChanges--;
            }
            // Runs on every change, so the background switches between the empty and filled
            // drawables as the text does.
            updateBackground();
        }
    }

    public TaborEditText(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with a null parent, so its root's layout_ attributes are dropped
        // and addView gives it default FrameLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.tabor_edit_text, null);

        backgroundLayout = view.findViewById(R.id.bgLayout);
        editText = view.findViewById(R.id.text);
        imageView = view.findViewById(R.id.image);
        eyeButton = view.findViewById(R.id.eyeButton);

        validationHelper = new FieldValidationBinder(imageView, backgroundLayout);
        textInputHelper = new CityInputController(editText);

        editText.addTextChangedListener(new TextChangedWatcher());
        imageView.setOnClickListener(new FocusClickListener());

        // With saving off, the children neither store nor restore their own state; this view's
        // Bundle carries the text and validation instead.
        editText.setSaveEnabled(false);
        backgroundLayout.setSaveEnabled(false);
        imageView.setSaveEnabled(false);
        eyeButton.setSaveEnabled(false);

        updateBackground();

        addView(view);
        // A tap anywhere on the inflated content focuses the editor and shows the keyboard, as a
        // tap on the icon does.
        view.setOnClickListener(new FocusClickListener());

        // Indices follow StyleableAttrs.editTextAttrs: 0 is the input-type code, 1 the hint, 2 the
        // initial text. The default of -1 means no input type was given.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.editTextAttrs);
        String hint = a.getString(1);
        String value = a.getString(2);
        int inputType = a.getInteger(0, -1);
        a.recycle();

        if (hint == null) {
            hint = "";
        }
        if (value == null) {
            value = "";
        }

        // This calls editText.setText directly rather than this.setText, so the counter stays at
        // zero and the watcher sees the change with no pending count.
        editText.setText(value);
        editText.setHint(hint);
        updateBackground();

        // Code 1 gives capitalised sentences, 2 numbers, 3 phone, 4 multi-line text and 0 a
        // password. Any other value keeps the layout's input type.
        if (inputType != -1) {
            switch (inputType) {
                case 1:
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
                    break;
                case 2:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 3:
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case 4:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    break;
                case 0:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // The typeface is set after setInputType, because a password input type can
                    // replace it.
                    editText.setTypeface(Typeface.create("sans", Typeface.ITALIC));
                    eyeButton.setImageResource(R.drawable.widget_password_input_off);
                    eyeButton.setVisibility(View.VISIBLE);
                    eyeButton.setOnClickListener(new PasswordToggleListener());
                    break;
            }
        }
    }

    // Switches the password field between shown and masked input types.
    public final class PasswordToggleListener implements OnClickListener {
        /**
         * Starts false, which matches the masked state the field is set up in.
         */
        public boolean passwordVisible;

        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            passwordVisible = !passwordVisible;

            // Changing the input type can move the cursor, so the position is read here and
            // restored at the end.
            int cursorPosition = editText.getSelectionStart();

            if (passwordVisible) {
                editText.setInputType(241);
                eyeButton.setImageResource(R.drawable.widget_password_input_on);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                eyeButton.setImageResource(R.drawable.widget_password_input_off);
            }
            // Reapplied after each input-type switch for the same reason as in the constructor.
            editText.setTypeface(Typeface.create("sans", Typeface.ITALIC));

            editText.setSelection(cursorPosition);
        }
    }

    public final class FocusClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            editText.requestFocus();
            textInputHelper.showKeyboard();
        }
    }

    /**
     * Other validation states leave the background alone, so whatever applyState set is kept.
     */
    public final void updateBackground() {
        if (validationHelper.state == ValidationState.Default) {
            if (editText.getText().toString().isEmpty()) {
                backgroundLayout.setBackgroundResource(R.drawable.tabor_empty_default_field);
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.tabor_default_field);
            }
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    public ValidationState getValidationState() {
        return validationHelper.state;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState. setText counts this restore as a
        // programmatic change.
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"));
        setText(bundle.getString("text"));
        // valueOf throws on a null or unknown name, and either case falls back to Default.
        try {
            final String validationStateString = bundle.getString("validation");
            setValidationState(ValidationState.valueOf(validationStateString));
        } catch (Exception e) {
            setValidationState(ValidationState.Default);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER_STATE", parcelable);
        bundle.putString("text", editText.getText().toString());
        bundle.putString("validation", validationHelper.state.name());
        return bundle;
    }

    /**
     * A resource id of 0 means no hint and is ignored.
     */
    public void setHint(int hintRes) {
        if (hintRes == 0) {
            return;
        }
        editText.setHint(hintRes);
    }

    public void setHint(String value) {
        editText.setHint(value);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * Replaces every existing input filter with this single length limit.
     */
    public void setMaxLength(int maxLength) {
        InputFilter[] array = new InputFilter[1];
        array[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(array);
    }

    public void setOnEditListener(OnEditListener listener) {
    }

    /**
     * The counter is raised before the change so the watcher sees it pending. value must not be
     * null, because its length sets the cursor at the end.
     */
    public void setText(String value) {
        this.programmaticChanges = this.programmaticChanges + 1;
        editText.setText(value);
        editText.setSelection(value.length());
    }

    /**
     * The background is refreshed after the binder runs, so a return to Default brings back the
     * empty or filled drawable.
     */
    public void setValidationState(ValidationState state) {
        validationHelper.applyState(state);
        updateBackground();
    }

    static {
        DEFAULT_VALUE = 0;
    }

    public static final int DEFAULT_VALUE;
}
