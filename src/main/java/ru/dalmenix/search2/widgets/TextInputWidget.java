package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dalmenix.search.R;
import ru.dalmenix.search.databinding.WidgetTextInputBinding;
import ru.dalmenix.search2.data.IdNameData;

/**
 * Text field in a {@link FrameWidget}: the frame's headline and error, a prefix and an icon before
 * the text, a parameter (such as a character count) and a password eye after it. With items set,
 * the field suggests their names and remembers the id of the picked one.
 */
public class TextInputWidget extends FrameWidget {
    public interface OnEditListener {
        void onEdit(String text);
    }

    public final WidgetTextInputBinding binding;

    private OnEditListener onEditListener;
    /** 0 text, 1 phone number or digits, 2 password, 3 several lines of text, 4 web address. */
    private int behaviour;
    private int maxLength;
    private int minLines = 1;
    private int maxLines = 1;
    private int textGravity;
    private boolean extractUi;
    private boolean charactersAsParameter;
    /** 0 not a password, 1 hidden password, 2 shown password. */
    private int passwordState;
    /** Id of the picked item, 0 while none is picked. */
    private int selectedId = 0;
    private List<IdNameData> items = Collections.emptyList();
    private boolean focused;

    public TextInputWidget(Context context) {
        this(context, null);
    }

    public TextInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetTextInputBinding.inflate(LayoutInflater.from(context), frameBinding.contentView);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectedId = 0;
                updateParameter();
                if (onEditListener != null) {
                    onEditListener.onEdit(s.toString());
                }
            }
        });
        // Picking a suggestion sets the text first, which clears the id, then sets it here.
        binding.editText.setOnItemClickListener((parent, view, position, id) -> {
            Object name = binding.editText.getAdapter().getItem(position);
            for (IdNameData item : items) {
                if (item.name.equals(name)) {
                    selectedId = item.id;
                    break;
                }
            }
        });
        binding.editText.setOnFocusChangeListener((v, hasFocus) -> setFocusedDrawable(hasFocus));
        binding.passwordImageView.setOnClickListener(v -> {
            // Changing the input type moves the caret, so it is put back.
            int start = binding.editText.getSelectionStart();
            setPasswordState(passwordState == 1 ? 2 : passwordState == 2 ? 1 : 0);
            binding.editText.setSelection(start);
        });
        // A layout gives the field its hint with android:hint on the widget.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            binding.editText.setHint(array.getText(0));
            array.recycle();
        }
        setPrefix("");
        binding.imageView.setVisibility(View.GONE);
        binding.parameterTextView.setVisibility(View.GONE);
        refresh();
    }

    public EditText getEditText() {
        return binding.editText;
    }

    public String getText() {
        return binding.editText.getText().toString();
    }

    /**
     * Notifies the edit listener, and leaves the caret at the end.
     */
    public void setText(String text) {
        binding.editText.setText(text);
        binding.editText.setSelection(binding.editText.length());
    }

    public boolean isEmpty() {
        return getText().isEmpty();
    }

    public OnEditListener getOnEditListener() {
        return onEditListener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public int getBehaviour() {
        return behaviour;
    }

    /** Takes effect with {@link #refresh()}. */
    public void setBehaviour(int behaviour) {
        this.behaviour = behaviour;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        binding.editText.setFilters(maxLength > 0
                ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
        updateParameter();
    }

    public int getMinLines() {
        return minLines;
    }

    /** Takes effect with {@link #refresh()}. */
    public void setMinLines(int minLines) {
        this.minLines = minLines;
    }

    public int getMaxLines() {
        return maxLines;
    }

    /** Takes effect with {@link #refresh()}. */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getTextGravity() {
        return textGravity;
    }

    /** Takes effect with {@link #refresh()}. */
    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public boolean isExtractUi() {
        return extractUi;
    }

    /**
     * Lets the keyboard take the whole screen in landscape. Takes effect with {@link #refresh()}.
     */
    public void setExtractUi(boolean extractUi) {
        this.extractUi = extractUi;
    }

    /**
     * Shows the count of typed characters, out of the maximum length when one is set.
     */
    public void setCharactersAsParameter(boolean charactersAsParameter) {
        this.charactersAsParameter = charactersAsParameter;
        updateParameter();
    }

    /**
     * Applies the behaviour, lines, text gravity and extract UI setting to the field.
     */
    public void refresh() {
        EditText edit = binding.editText;
        switch (behaviour) {
            case 1:
                edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2:
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case 4:
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                break;
            default:
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
        }
        edit.setMinLines(minLines);
        edit.setMaxLines(behaviour == 3 ? Math.max(minLines, maxLines) : 1);
        if (textGravity != 0) {
            edit.setGravity(textGravity);
        }
        edit.setImeOptions(extractUi ? edit.getImeOptions() & ~EditorInfo.IME_FLAG_NO_EXTRACT_UI
                : edit.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setPasswordState(behaviour == 2 ? 1 : 0);
        updateParameter();
    }

    public int getPasswordState() {
        return passwordState;
    }

    public void setPasswordState(int passwordState) {
        this.passwordState = passwordState;
        EditText edit = binding.editText;
        if (passwordState == 1) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.passwordImageView.setImageResource(R.drawable.widget_password_input_off);
        } else if (passwordState == 2) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            binding.passwordImageView.setImageResource(R.drawable.widget_password_input_on);
        }
        if (passwordState != 0) {
            // A password input type switches to a monospace face.
            edit.setTypeface(Typeface.DEFAULT);
        }
        binding.passwordImageView.setVisibility(passwordState == 0 ? View.GONE : View.VISIBLE);
    }

    public void setPrefix(String prefix) {
        binding.prefixView.setText(prefix);
        binding.prefixView.setVisibility(prefix == null || prefix.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setDrawableResource(int resId) {
        binding.imageView.setImageResource(resId);
        binding.imageView.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    public void setParameter(String parameter) {
        binding.parameterTextView.setText(parameter);
        binding.parameterTextView.setVisibility(parameter == null || parameter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setItems(List<IdNameData> items) {
        this.items = new ArrayList<>(items);
        List<String> names = new ArrayList<>();
        for (IdNameData item : items) {
            names.add(item.name);
        }
        binding.editText.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, names));
    }

    public List<IdNameData> getItems() {
        return items;
    }

    public int getSelectedId() {
        return selectedId;
    }

    /**
     * The field shows its error state first, then whether it has focus.
     */
    public void setFocusedDrawable(boolean focused) {
        this.focused = focused;
        binding.editText.setBackgroundResource(getValidationState() == ValidationState.Invalid
                ? R.drawable.widget_text_input_error
                : focused ? R.drawable.bg_field_valid : R.drawable.widget_text_input);
    }

    /**
     * Listens to the text field, whose focus is the widget's.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        binding.editText.setOnFocusChangeListener((v, hasFocus) -> {
            setFocusedDrawable(hasFocus);
            if (listener != null) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }

    /**
     * Runs the listener when the keyboard's Done action is pressed in the text field.
     */
    public void setOnDoneListener(Runnable listener) {
        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener.run();
            }
            return false;
        });
    }

    /**
     * With true, the field drops its error message and held error state each time it gains focus.
     */
    public void setResetErrorStateOnFocus(boolean reset) {
        setOnFocusChangeListener(reset ? (v, hasFocus) -> {
            if (hasFocus) {
                setError("");
                setHoldErrorState(false);
            }
        } : null);
    }

    @Override
    protected void updateState() {
        super.updateState();
        setFocusedDrawable(focused);
    }

    private void updateParameter() {
        if (!charactersAsParameter) {
            return;
        }
        int length = binding.editText.length();
        setParameter(maxLength > 0 ? length + "/" + maxLength : String.valueOf(length));
    }
}
