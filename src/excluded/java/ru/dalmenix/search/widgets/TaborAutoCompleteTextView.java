/*
 * Wraps an AutoCompleteTextView, a validation icon and a progress spinner in one inflated layout,
 * and passes user edits and dropdown picks to optional listeners. Typed text goes through a
 * TextWatcher that can strip spaces, skips the edit callback for changes made through setText
 * (counted in skipListener), and refreshes the background. Picks are looked up in the array given
 * to setStringArray. The background depends on the ValidationStateHandler's state and on whether
 * the field is empty, and it is recomputed after every text or state change. Text, suggestions,
 * progress visibility and validation state are saved in one Bundle rather than by the child views.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import androidx.annotation.StringRes;

import ru.dalmenix.search.R;
import ru.dalmenix.search.services.VirtualKeyboard;

public class TaborAutoCompleteTextView extends FrameLayout {
    private VirtualKeyboard virtualKeyboard;

    private View bgLayout;
    /**
     * Suggestions last passed to setStringArray. Item clicks index into this array, and it is
     * saved with the instance state.
     */
    private String[] array = {};
    private AutoCompleteTextView text;

    private ValidationStateHandler validationStateHandler;
    /**
     * Number of pending text changes made by setText. Each one is used up by one afterTextChanged
     * call, which then skips onEditListener.
     */
    private int skipListener;

    private ProgressBar progress;

    private OnEditListener onEditListener;
    private OnSelectListener onSelectListener;
    private OnValidationStateClicked onValidationStateClicked;

    private TaborStringArrayAdapter taborStringArrayAdapter;

    private boolean disableSpaces;
    private boolean removedBackground;
    private ImageView image;


    public TaborAutoCompleteTextView(Context context) {
        super(context);

        init();
    }

    public TaborAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        // Attribute index 0 is read as a pixel dimension and replaces only the text's left
        // padding. The other three paddings keep their values, and a missing attribute gives 0.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TaborAutoCompleteTextView);
        int padding = (int) attributes.getDimension(0, 0);
        text.setPadding(padding, text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom());
        attributes.recycle();
    }

    private void init() {
        // The layout is inflated without a parent and added to this FrameLayout at the end of
        // init, so every field is assigned before the listeners and updateDefaultState use it.
        View autoCompleteView = LayoutInflater.from(getContext()).inflate(R.layout.tabor_autocomplete_text, null);
        bgLayout = autoCompleteView.findViewById(R.id.bgLayout);
        text = autoCompleteView.findViewById(R.id.text);

        image = autoCompleteView.findViewById(R.id.image);
        progress = autoCompleteView.findViewById(R.id.progress);
        virtualKeyboard = new VirtualKeyboard(text);
        taborStringArrayAdapter = new TaborStringArrayAdapter(getContext(), new String[]{});
        validationStateHandler = new ValidationStateHandler(bgLayout, image);

        text.setAdapter(taborStringArrayAdapter);

        // The children do not save their own state. onSaveInstanceState stores what they show in
        // one Bundle, and onRestoreInstanceState puts it back.
        bgLayout.setSaveEnabled(false);
        text.setSaveEnabled(false);
        image.setSaveEnabled(false);
        progress.setSaveEnabled(false);

        text.addTextChangedListener(new TextListener());
        text.setOnItemClickListener(new SelectListener());
        text.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Clicking the icon reports the current validation state to onValidationStateClicked, if
        // one is set.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onValidationStateClicked != null) {
                    onValidationStateClicked.onValidationStateClicked(validationStateHandler.getValidationState());
                }
            }
        });

        updateDefaultState();
        addView(autoCompleteView);
    }


    public void showVirtualKeyboard() {
        virtualKeyboard.show();
    }

    public void hideVirtualKeyboard() {
        virtualKeyboard.hide();
    }

    public void setStringArray(String[] array) {
        this.array = array;
        taborStringArrayAdapter.setStringArray(array);
    }

    /**
     * Replaces the suggestion adapter. Item clicks are still resolved through array, which this
     * call leaves unchanged.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        text.setAdapter(adapter);
    }

    public void setProgressVisible(boolean visible) {
        progress.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.text.setOnFocusChangeListener(l);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.text.setOnClickListener(l);
    }

    /**
     * Counting the change first makes the TextWatcher callback fired by text.setText skip
     * onEditListener. The bold prefix is updated directly here, and the cursor is moved to the
     * end.
     */
    public void setText(String value) {
        skipListener++;
        taborStringArrayAdapter.setBoldPrefix(value);
        text.setText(value);
        text.setSelection(value.length());
    }

    public void setInputType(int type) {
        text.setInputType(type);
    }

    public String getText() {
        return text.getText().toString();
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void showDropDown() {
        // isShown is true only when the field and all its ancestors are visible. Otherwise the
        // dropdown is not opened.
        if (text.isShown()) {
            text.showDropDown();
        }
    }

    public void dismissDropDown() {
        text.dismissDropDown();
    }

    public void setHint(@StringRes int hintId) {
        text.setHint(hintId);
    }

    /**
     * After the handler applies the new state, the empty/filled default background is recomputed,
     * which takes effect only when the state is Default.
     */
    public void setValidationState(ValidationState validationState) {
        validationStateHandler.setValidationState(validationState);
        updateDefaultState();
    }

    public ValidationState getValidationState() {
        return validationStateHandler.getValidationState();
    }

    public void disableSpaces() {
        disableSpaces = true;
    }

    public interface OnEditListener {
        void onEdit(String str);
    }

    public interface OnSelectListener {
        void onSelect(String str);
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
            String str = s.toString();

            // Example: the user types "a b", so str becomes "ab" and the cursor goes back one
            // place. The inner setText raises skipListener to 1, and its nested afterTextChanged
            // call lowers it to 0. This outer call then reports "ab" to the listener once.
            if (disableSpaces) {
                str = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(str)) {
                    int position = Math.max(0, Math.min(text.getSelectionStart() - 1, str.length()));
                    setText(str);
                    text.setSelection(position);
                }
            }

            // Changes made through setText only decrement the counter. User edits update the bold
            // prefix and notify the listener. When no listener is set, user edits leave the bold
            // prefix unchanged.
            if (skipListener == 0 && onEditListener != null) {
                taborStringArrayAdapter.setBoldPrefix(str);
                onEditListener.onEdit(str);
            } else if (skipListener != 0) {
                skipListener--;
            }


            updateDefaultState();
        }
    }

    private class SelectListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onSelectListener != null) {
                // The clicked row's position indexes array, so the reported string is the matching
                // entry from setStringArray.
                onSelectListener.onSelect(array[position]);
            }
        }
    }

    private void updateDefaultState() {

        // Only the Default state gets a background here: one drawable for an empty field and
        // another for a filled one. Other states keep whatever the handler set.
        if (validationStateHandler.getValidationState() == ValidationState.Default) {
            if (text.getText().toString().isEmpty()) {
                bgLayout.setBackgroundResource(R.drawable.tabor_empty_default_field);
            } else {
                bgLayout.setBackgroundResource(R.drawable.tabor_default_field);
            }
        }

        // Reapplies the removal so that later text or state updates do not bring the drawable
        // back.
        if (removedBackground) {
            removeBackground();
        }
    }

    /**
     * This setting persists. Once called, every later updateDefaultState clears the background and
     * padding again.
     */
    public void removeBackground() {
        removedBackground = true;
        bgLayout.setBackground(null);
        bgLayout.setPadding(0, 0, 0, 0);
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        text.setPadding(left, top, right, bottom);
    }

    public void setOnValidationStateClicked(OnValidationStateClicked onValidationStateClicked) {
        this.onValidationStateClicked = onValidationStateClicked;
    }

    public interface OnValidationStateClicked{
        void onValidationStateClicked(ValidationState validationState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle state = new Bundle();
        // These keys are the ones onRestoreInstanceState reads back.
        state.putParcelable("SUPER_STATE", superState);
        state.putString("text", text.getText().toString());
        state.putStringArray("array", array);
        state.putBoolean("progressVisible", progress.getVisibility() == VISIBLE);
        state.putString("validation", validationStateHandler.getValidationState().name());

        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState. The setText call below counts as a
        // programmatic change, so restoring does not fire onEdit.
        Bundle savedInstanceState = (Bundle) state;
        super.onRestoreInstanceState(savedInstanceState.getParcelable("SUPER_STATE"));

        setText(savedInstanceState.getString("text"));
        setStringArray(savedInstanceState.getStringArray("array"));
        setProgressVisible(savedInstanceState.getBoolean("progressVisible"));

        // A missing or unknown state name makes valueOf throw, and the state falls back to
        // Default.
        try {
            setValidationState(ValidationState.valueOf(savedInstanceState.getString("validation")));
        } catch (Exception ignored) {
            setValidationState(ValidationState.Default);
        }
    }
}
