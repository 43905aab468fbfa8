/*
 * Compound form field that inflates a layout holding an edit box plus hint, label and
 * character-counter texts, and configures them from FormEditText XML attributes. Each text change
 * runs refreshTexts, which shows the hint only while the box is empty and a hint is set, and
 * writes the current length into the counter. Input is limited by one InputFilter chosen by the
 * inputType attribute: either a total-length cap for any text, or a digits-only value cap for
 * integers.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.math.BigInteger;

import ru.dalmenix.search.R;

public class FormEditText extends FrameLayout {

    /**
     * All four views are assigned in inflateTexts; every other method expects that to have run
     * first.
     */
    private EditText editText;
    private TextView hintText;
    private TextView labelText;
    private TextView counterText;

    /**
     * Values of the inputType attribute, read in initAttrs and used by createFilter.
     */
    private final static int INPUT_TYPE_ALL = 0;
    private final static int INPUT_TYPE_INTEGER = 1;

    /**
     * Without attributes no filter is set, so input is not limited by length or content.
     */
    public FormEditText(Context context) {
        super(context);
        init(context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
        // init must run first, because initAttrs writes into the inflated views.
        initAttrs(context, attrs);
    }

    private void init(Context context) {
        inflateTexts(context);
        refreshTexts();
    }

    private void inflateTexts(Context context) {
        // Inflates into this FrameLayout itself, so the lookups below find the new children; they
        // must come after this call.
        LayoutInflater.from(context).inflate(R.layout.form_edit_text, this);
        editText = findViewById(R.id.edit_text_view);
        hintText = findViewById(R.id.hint_text_view);
        labelText = findViewById(R.id.label_text_view);
        counterText = findViewById(R.id.counter_text_view);
        initTextWatcherForCounter();
    }

    private void initTextWatcherForCounter() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshTexts();
            }
        });
    }

    private void refreshTexts() {
        // The hint shows only when the box is empty and the hint text is not; e.g. after one
        // character is typed it hides and the counter reads 1.
        boolean showHint = !editText.getText().toString().isEmpty();
        boolean hasHint = hintText.getText().length() > 0;
        hintText.setVisibility(!showHint && hasHint ? VISIBLE : GONE);
        counterText.setText(String.valueOf(editText.length()));
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormEditText);

        try {
            // Styleable values are read by their position in R.styleable.FormEditText, so these
            // indexes must match the order of the declared attributes.
            String editTextText = a.getString(5);
            String labelText = a.getString(3);
            String hintText = a.getString(1);
            // With the default maxLength of 0, INPUT_TYPE_ALL has no length limit,
            // and INPUT_TYPE_INTEGER caps the value at 0.
            int maxLength = a.getInt(4, 0);
            int inputType = a.getInt(2, 0);
            boolean showCounter = a.getBoolean(0, false);

            counterText.setVisibility(showCounter ? VISIBLE : GONE);
            editText.setText(editTextText);
            this.labelText.setText(labelText);
            this.hintText.setText(hintText);
            // setFilters replaces the EditText's existing filters with this single one.
            editText.setFilters(new InputFilter[]{createFilter(maxLength, inputType)});

            // Only the keyboard type changes here; the integer filter is what rejects non-digit
            // text that arrives some other way.
            if (inputType == INPUT_TYPE_INTEGER)
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } finally {
            a.recycle();
            // This final refresh is needed because the hint text is set after the edit text, and
            // the refresh triggered by setText ran before a hint existed.
            refreshTexts();
        }
    }

    private InputFilter createFilter(int maxLength, int inputType) {

        switch (inputType) {
            case INPUT_TYPE_ALL:
                return new AllInputTypeListener(maxLength);
            case INPUT_TYPE_INTEGER:
                return new IntegerInputTypeListener(maxLength);
            default:
                return null;
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String text(){
        return editText.getText().toString();
    }

    private class AllInputTypeListener implements InputFilter{

        private final int maxLength;

        public AllInputTypeListener(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String currentText = dest.toString();
            StringBuilder builder = new StringBuilder();
            builder.append(currentText.substring(0, dstart));
            builder.append(source.subSequence(start, end));
            builder.append(currentText.substring(dend));
            return maxLength > 0 && builder.length() > maxLength ? "" : source;
        }
    }

    private class IntegerInputTypeListener implements InputFilter{

        private final int max;

        public IntegerInputTypeListener(int max) {
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A single non-digit anywhere in the inserted text rejects the whole insertion; a
            // deletion has an empty source and passes this loop.
            for (int i = 0; i < source.length(); i++) {
                if(!Character.isDigit(source.charAt(i)))
                    return "";
            }
            String currentText = dest.toString();
            StringBuilder builder = new StringBuilder();
            builder.append(currentText.substring(0, dstart));
            builder.append(source.subSequence(start, end));
            if(dend < currentText.length())
                builder.append(currentText.substring(dend));

            String value = builder.toString();
            // parseInt yields 0 for empty text, so clearing the box passes when max is 0 or more.
            // Digit strings beyond int range also parse to 0, so the bit-length check catches them
            // instead; e.g. "2147483648" needs 32 bits and is rejected. Example: max 100, dest
            // "10", appending "5" gives 105, which is greater than 100, so it is rejected.
            int result = parseInt(value);
            boolean overflows = value.matches("\\d+") && new BigInteger(value).bitLength() > 31;
            return result > max || overflows ? "" : source;
        }
    }

    /**
     * Any parse failure is swallowed and turned into 0.
     */
    private int parseInt(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception ignored) {

        }
        return 0;
    }
}
