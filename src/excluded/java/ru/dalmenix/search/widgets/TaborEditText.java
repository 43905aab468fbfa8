/*
 * Wraps an EditText from an inflated layout in a FrameLayout, together with a background view, a
 * side image and a password eye button, and exposes a small text-field API over them. Constructors
 * inflate and wire the children first, then apply XML attributes for value, hint and input type. A
 * TextWatcher reports user edits to an OnEditListener, while programmatic setText calls bump a
 * counter so their change event is swallowed. The background shows empty or filled text only in
 * the Default validation state, and text plus validation state are saved and restored through the
 * widget's own Bundle.
 */
package ru.dalmenix.search.widgets;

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

import ru.dalmenix.search.R;
import ru.dalmenix.search.services.VirtualKeyboard;

public class TaborEditText extends FrameLayout {
    private View bgLayout;
    private EditText text;
    private ImageView image;
    private ImageButton eyeButton;
    private OnEditListener onEditListener;
    /**
     * Count of pending text changes made by setText whose afterTextChanged callbacks must not
     * reach onEditListener; each such callback lowers it by one.
     */
    private int skipListener = 0;
    private ValidationStateHandler validationStateHandler;
    private VirtualKeyboard virtualKeyboard;
    private boolean disableSpaces;

    public TaborEditText(Context context) {
        super(context);
        init(context);
    }

    public TaborEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are applied only after the children exist, since they are written straight
        // into the inner EditText.
        init(context, attrs);
    }

    private void init(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent and attached with addView below, so the layout's root becomes
        // the single child of this FrameLayout.
        View view = layoutInflater.inflate(R.layout.tabor_edit_text, null);

        bgLayout = view.findViewById(R.id.bgLayout);
        text = view.findViewById(R.id.text);
        image = view.findViewById(R.id.image);
        eyeButton = view.findViewById(R.id.eyeButton);
        validationStateHandler = new ValidationStateHandler(bgLayout, image);
        virtualKeyboard = new VirtualKeyboard(text);

        text.addTextChangedListener(new TextListener());
        image.setOnClickListener(new FocusOnTextWhenClickListener());
        // Child state saving is turned off, so text and validation state are saved only through
        // this widget's Bundle in onSaveInstanceState.
        text.setSaveEnabled(false);
        bgLayout.setSaveEnabled(false);
        image.setSaveEnabled(false);
        eyeButton.setSaveEnabled(false);

        updateDefaultState();

        addView(view);

        view.setOnClickListener(new FocusOnTextWhenClickListener());
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.TaborEditText);

        // Styleable indices are read by position: 1 is the hint, 2 the initial value and 0 the
        // input type. The type is -1 when absent, so no case of the switch matches and the
        // EditText keeps its layout input type.
        String hint = a.getString(1);
        String value = a.getString(2);
        int type = a.getInteger(0, -1);

        a.recycle();

        if (value == null) {
            value = "";
        }

        if (hint == null) {
            hint = "";
        }

        // Writes straight to the EditText, not through setText, so skipListener stays untouched;
        // no listener can be set yet during construction.
        text.setText(value);
        text.setHint(hint);

        updateDefaultState();

        // Input type attribute values as declared for the widget
        switch (type) {
            case 1:
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

                break;
            case 2:
                text.setInputType(InputType.TYPE_CLASS_NUMBER);

                break;
            case 3:
                text.setInputType(InputType.TYPE_CLASS_PHONE);

                break;
            // Password mode: the eye button is shown only here, and it starts in the hidden-text
            // state that EyeListener's initial false matches.
            case 0:
                text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                text.setTypeface(Typeface.create("sans", Typeface.ITALIC));
                eyeButton.setImageResource(R.drawable.widget_password_input_off);
                eyeButton.setVisibility(VISIBLE);
                eyeButton.setOnClickListener(new EyeListener());

                break;
            case 4:
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

                break;
        }
    }

    public void setText(String string) {
        // The increment makes the afterTextChanged fired by the next line skip onEditListener, so
        // only user edits are reported; the cursor is then moved to the end.
        skipListener++;
        text.setText(string);
        text.setSelection(text.length());
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setHint(int hint) {
        // 0 is not a resource ID, so the current hint is kept.
        if (hint == 0) {
            return;
        }

        text.setHint(hint);
    }

    public void setHint(String hint) {
        text.setHint(hint);
    }

    public void setValidationState(ValidationState validationState) {
        validationStateHandler.setValidationState(validationState);

        updateDefaultState();
    }

    public void setMaxLength(int length) {
        // Replaces every filter on the EditText with this one length limit.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(length);
        text.setFilters(filters);
    }

    public void setInputType(int type) {
        text.setInputType(type);
    }

    public void showVirtualKeyboard() {
        virtualKeyboard.show();
    }

    public void hideVirtualKeyboard() {
        virtualKeyboard.hide();
    }

    public String getText() {
        return text.getText().toString();
    }

    /**
     * Falls back to defaultValue for empty, non-numeric or out-of-int-range text, such as "",
     * "12a" or "3000000000".
     */
    public int getInt(int defaultValue) {
        try {
            return Integer.parseInt(getText());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public boolean isEmpty() {
        return getText().isEmpty();
    }

    public void disableSpaces() {
        disableSpaces = true;
    }

    public interface OnEditListener {
        void onEdit(String text);
    }

    /**
     * Only the Default state is handled here; in any other state this method leaves the background
     * unchanged.
     */
    private void updateDefaultState() {
        if (validationStateHandler.getValidationState() == ValidationState.Default) {
            if (text.getText().toString().isEmpty()) {
                bgLayout.setBackgroundResource(R.drawable.tabor_empty_default_field);
            } else {
                bgLayout.setBackgroundResource(R.drawable.tabor_default_field);
            }
        }
    }

    public ValidationState getValidationState() {
        return validationStateHandler.getValidationState();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // Bundle layout: the parent's state under SUPER_STATE, the raw text under text, and the
        // enum name of the validation state under validation.
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER_STATE", superState);

        bundle.putString("text", text.getText().toString());
        bundle.putString("validation", validationStateHandler.getValidationState().name());

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;

        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"));

        // Goes through setText, so restoring the text does not call onEditListener.
        setText(bundle.getString("text"));

        // A missing or unknown name makes valueOf throw, and the state falls back to Default.
        try {
            setValidationState(ValidationState.valueOf(bundle.getString("validation")));
        } catch (Exception e) {
            setValidationState(ValidationState.Default);
        }
    }

    private class TextListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();

            // With spaces disabled, a change that contains spaces is rewritten. For "abc" with the
            // cursor at 1, typing a space gives "a bc" with the cursor at 2, so position is 1, the
            // text becomes "abc" and the cursor stays after "a". The nested setText fires this
            // method again, which only consumes the skip count, and this outer call then reports
            // the stripped text once.
            if (disableSpaces) {
                text = s.toString().replaceAll(" ", "");

                if (!s.toString().equals(text)) {
                    int position = TaborEditText.this.text.getSelectionStart() - 1;
                    setText(text);

                    // Skips the selection when the space was typed at the end: "ab " with the
                    // cursor at 3 gives position 2 against length 2, so the cursor stays at the
                    // end where setText put it.
                    if (position >= 0 && position < TaborEditText.this.text.length()) {
                        TaborEditText.this.text.setSelection(position);
                    }
                }
            }

            // A pending setText change consumes one count and is not reported, whether or not a
            // listener is set.
            if (skipListener == 0 && onEditListener != null) {
                onEditListener.onEdit(text);
            } else if (skipListener != 0) {
                skipListener--;
            }

            updateDefaultState();
        }
    }

    /**
     * Attached to both the image and the inflated root, so tapping anywhere on the field focuses
     * the EditText and opens the keyboard.
     */
    private class FocusOnTextWhenClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            text.requestFocus();
            showVirtualKeyboard();
        }
    }

    private class EyeListener implements OnClickListener {
        /**
         * Starts false, matching the password input type set in init.
         */
        private boolean visible;

        @Override
        public void onClick(View v) {
            visible = !visible;

            // The cursor position is taken before the type change and set back after it, so
            // toggling leaves the cursor where it was.
            int position = text.getSelectionStart();

            if (visible) {
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyeButton.setImageResource(R.drawable.widget_password_input_on);
            } else {
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                eyeButton.setImageResource(R.drawable.widget_password_input_off);
            }

            // The italic sans face is applied again after each type change, as in the password
            // setup, so both modes show the same face.
            text.setTypeface(Typeface.create("sans", Typeface.ITALIC));
            text.setSelection(position);
        }
    }
}
