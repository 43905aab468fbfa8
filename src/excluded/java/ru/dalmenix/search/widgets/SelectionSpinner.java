/*
 * Implements a dropdown-like picker over a string array whose index 0 can double as an empty
 * choice: when closed it shows either a hint or the chosen text, and a tap opens a PopupMenuDialog
 * listing the visible variants. In autocomplete mode a tap instead reveals a filter field with the
 * on-screen keyboard. Each edit, after a 500 ms pause, reopens the popup with only the variants
 * that contain the typed text. A pick in the popup is mapped from its label back to its index in
 * the full array, stored as the current variant and reported to the OnSelectedListener.
 * refreshTextHintVisibility restores the closed display after selection, variant and filtering
 * changes.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.dalmenix.search.R;
import ru.dalmenix.search.services.AutoHideKeyboardDispatcher;
import ru.dalmenix.search.services.VirtualKeyboard;

public class SelectionSpinner extends FrameLayout {
    public interface OnSelectedListener {
        void onSelected(int selectedVariant);
    }

    private TextView hintText;
    private TextView textView;
    private TextView filterText;

    private VirtualKeyboard filterKeyboard;

    private AutoHideKeyboardDispatcher autoHideKeyboardDispatcher;

    /**
     * Runs the delayed filter popups on the thread that created the view; each edit drops all of
     * its pending tasks.
     */
    private final Handler filterHandler = new Handler();

    private boolean autoCompleteEnabled;

    private OnSelectedListener onSelectedListener;

    /**
     * Index into variants of the chosen item; 0 with nullElementEnabled means no choice, so the
     * hint shows instead of the text. Nothing range-checks it when it is set.
     */
    private int currentVariant;
    private String[] variants = new String[]{};
    /**
     * Indices into the full variants array, not into the filtered popup list; they are left out of
     * each popup built.
     */
    private final Set<Integer> invisibleVariants = new HashSet<>();

    /**
     * The popup currently held; a non-null value is what the tap toggle treats as open.
     */
    private PopupMenuDialog dialog;

    /**
     * When true, variant 0 acts as the clear choice: the closed state shows the hint for it, and
     * an unfiltered popup relabels it with the clear-option string. Changing this flag does not
     * refresh the display by itself.
     */
    private boolean nullElementEnabled = true;

    public void setNullElementEnabled(boolean nullElementEnabled) {
        this.nullElementEnabled = nullElementEnabled;
    }

    public SelectionSpinner(Context context) {
        super(context);
        init(context);
    }

    /**
     * initAttrs runs after init because it writes into the views that init looks up.
     */
    public SelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttrs(context, attrs);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tabor_spinner, this);

        hintText = findViewById(R.id.hint);
        textView = findViewById(R.id.text);
        filterText = findViewById(R.id.filter);

        // The filter field gets its own keyboard controller, and the field is registered with an
        // AutoHideKeyboardDispatcher that is built on that controller.
        filterKeyboard = new VirtualKeyboard(filterText);
        autoHideKeyboardDispatcher = new AutoHideKeyboardDispatcher(filterKeyboard);
        autoHideKeyboardDispatcher.addView(filterText);

        initListeners();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed in two steps: it first closes an open popup, and only when no popup is
        // showing does it end filtering by restoring the closed display; any other key goes to
        // default handling.
        if (
                event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_BACK
        ) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                return true;
            }

            if (filterText.hasFocus()) {
                refreshTextHintVisibility();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void initListeners() {
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In autocomplete mode a tap only starts filtering; clearing the text fires the
                // watcher below, so the full list appears after the 500 ms delay. In other modes a
                // tap toggles the popup.
                if (autoCompleteEnabled) {
                    filterText.setText("");
                    filterText.setVisibility(VISIBLE);
                    filterText.requestFocus();
                    filterKeyboard.show();
                } else if (!isPopupDialogVisible()) {
                    showPopupDialog();
                } else {
                    hidePopupDialog();
                }
            }
        };

        findViewById(R.id.main_layout).setOnClickListener(clickListener);
        OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While filtering, the filter field replaces both the text and the hint; losing
                // focus puts the closed display back.
                if (hasFocus) {
                    textView.setVisibility(GONE);
                    hintText.setVisibility(GONE);
                    filterText.setVisibility(VISIBLE);
                } else {
                    refreshTextHintVisibility();
                }
            }
        };

        filterText.setOnFocusChangeListener(focusChangeListener);
        TextWatcher filter = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Dropping every pending task first means each edit made within 500 ms of the
                // previous one restarts the wait, so only the final text is used. Example: typing
                // 'a' and then 'b' 200 ms later opens one popup filtered by 'ab', 500 ms after the
                // 'b'.
                filterHandler.removeCallbacksAndMessages(null);
                filterHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the popup when the view was detached during the delay.
                        if (ViewCompat.isAttachedToWindow(SelectionSpinner.this)) {
                            showPopupDialog(s.toString());
                        }
                    }
                }, 500);
            }
        };

        filterText.addTextChangedListener(filter);
    }

    /**
     * Reads the hint, the null-element flag, an optional string-array resource and the
     * autocomplete flag from XML. The refresh in finally runs after recycling, so the closed
     * display reflects every attribute read, even though setVariants already refreshed once.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectionSpinner);
        try {
            setHint(a.getString(R.styleable.SelectionSpinner_hint));
            setNullElementEnabled(a.getBoolean(
                    R.styleable.SelectionSpinner_nullElementEnabled,
                    true
            ));

            if (a.hasValue(R.styleable.SelectionSpinner_variants)) {
                int variantsResourceId = a.getResourceId(R.styleable.SelectionSpinner_variants, 0);
                String[] variants = getResources().getStringArray(variantsResourceId);
                setVariants(variants);
            }

            autoCompleteEnabled = a.getBoolean(R.styleable.SelectionSpinner_autocomplete, false);
        } finally {
            a.recycle();
            refreshTextHintVisibility();
        }
    }

    /**
     * Any earlier popup is dismissed before a new one is built, so this method never leaves two
     * open; with an empty variants array no new popup opens.
     */
    private void showPopupDialog(String filter) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (variants.length == 0) {
            return;
        }

        final String[] popupVariants = makePopupDialogVariants(filter);
        dialog = new PopupMenuDialog();
        dialog.showMenus(SelectionSpinner.this, popupVariants);
        dialog.setOnSelectedListener(new PopupMenuDialog.OnSelectedListener() {
            @Override
            public void onSelected(PopupMenuDialog dialog, int index) {
                // The field is cleared before the callbacks run, so the next tap opens a fresh
                // popup.
                SelectionSpinner.this.dialog = null;
                filterKeyboard.hide();
                // The popup index refers to the filtered list, so the label is looked up in the
                // full array: duplicate labels resolve to the first match, and the clear-option
                // label resolves to 0. Example: variants [Any, Red, Blue] with filter 'Bl' give
                // the popup [Blue]; picking its index 0 yields variant 2.
                int variantIndex = findVariantIndex(popupVariants[index]);
                setSelectedVariant(variantIndex);
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(variantIndex);
                }
            }
        });
    }

    private void showPopupDialog() {
        showPopupDialog("");
    }

    private void hidePopupDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Reports whether a dialog reference is held, not whether the dialog is on screen.
     */
    private boolean isPopupDialogVisible() {
        return dialog != null;
    }

    /**
     * Accepts any index; one outside the array still updates hint and text visibility but leaves
     * the old text showing.
     */
    public void setSelectedVariant(int variant) {
        this.currentVariant = variant;
        refreshTextHintVisibility();
    }

    /**
     * Returns false and keeps the current selection when no variant matches the name
     * case-insensitively.
     */
    public boolean setSelectedVariantByName(String variantName) {
        int index = findVariantIndex(variantName);
        if (index == -1) {
            return false;
        }
        setSelectedVariant(index);
        return true;
    }

    /**
     * Builds the popup labels from a copy, so the stored array is untouched. Hidden indices are
     * removed first, then every label not containing the filter (case-sensitive). With an empty
     * filter and the null element enabled, the first remaining label is replaced by the
     * clear-option string. Example: [Any, Red, Blue] with nothing hidden and filter '' gives
     * [clear-option, Red, Blue].
     */
    private String[] makePopupDialogVariants(String filter) {
        List<String> variants = new ArrayList<>(Arrays.asList(this.variants));
        removeInvisibleItems(variants);
        removeNoFilteredItems(variants, filter);

        if (nullElementEnabled && filter.isEmpty() && !variants.isEmpty()) {
            variants.set(0, getResources().getString(R.string.taborSpinnerClearOption));
        }

        return variants.toArray(new String[variants.size()]);
    }

    private void removeInvisibleItems(List<String> list) {
        // The counter advances for every element, removed or not, so it always equals the
        // element's position in the original array. Example: [A, B, C] with index 1 hidden becomes
        // [A, C].
        int index = 0;
        for (Iterator<String> i = list.iterator(); i.hasNext();) {
            i.next();
            if (invisibleVariants.contains(index++)) {
                i.remove();
            }
        }
    }

    private void removeNoFilteredItems(List<String> variants, String filter) {
        for (Iterator<String> i = variants.iterator(); i.hasNext(); ) {
            String value = i.next();
            // An empty filter is contained in every string, so it keeps all items.
            if (!value.contains(filter)) {
                i.remove();
            }
        }
    }

    public void setHint(@StringRes int hint) {
        hintText.setText(hint);
    }

    private void setHint(String hint) {
        hintText.setText(hint);
    }

    /**
     * Always hides the filter field; the text is copied only when the index lies inside the array.
     */
    private void refreshTextHintVisibility() {
        hintText.setVisibility(
                currentVariant == 0 && nullElementEnabled ? View.VISIBLE : View.GONE
        );
        textView.setVisibility(
                currentVariant == 0 && nullElementEnabled ? View.GONE : View.VISIBLE
        );
        filterText.setVisibility(
                View.GONE
        );

        if (variants != null && variants.length > currentVariant && currentVariant >= 0) {
            textView.setText(variants[currentVariant]);
        }
    }

    public void setVariants(String[] variants) {
        this.variants = variants;
        refreshTextHintVisibility();
    }

    public int selectedVariant() {
        return currentVariant;
    }

    /**
     * Returns "" when there is no array or the index is past its end.
     */
    public String selectedVariantText() {
        if (variants == null || selectedVariant() >= variants.length) {
            return "";
        }

        return variants[selectedVariant()];
    }

    /**
     * Hidden indices take effect from the next popup built; a popup already open keeps its list.
     */
    public void resetHideVariants() {
        invisibleVariants.clear();
    }

    public void hideVariant(int variant) {
        invisibleVariants.add(variant);
    }

    public void setHintTextColor(@ColorRes int colorRes) {
        hintText.setTextColor(getResources().getColor(colorRes));
    }

    public void setTextColor(@ColorRes int colorRes) {
        textView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * The clear-option label is checked first and maps to 0, whatever variants[0] holds; otherwise
     * the first case-insensitive match wins, and -1 means no match.
     */
    public int findVariantIndex(String variantName) {
        if (variantName.equalsIgnoreCase(
                getResources().getString(R.string.taborSpinnerClearOption))
        ) {
            return 0;
        }

        if (variants == null) {
            return -1;
        }

        for (int index = 0; index < variants.length; ++index) {
            if (variants[index].equalsIgnoreCase(variantName)) {
                return index;
            }
        }
        return -1;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

}
