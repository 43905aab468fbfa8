/*
 * Lets the user pick several entries from a string array. Picked entries show as removable chips,
 * and tapping the hint or the more row opens a popup of what is still unpicked. Picks are stored
 * as indexes into variants in the order they were added, and entry 0 is never offered in the
 * popup. Every change to variants, picks or text color rebuilds the chips through
 * refreshVariantViews. A nonzero maxItems caps the picks, and the more row disappears at the cap.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ru.dalmenix.search.R;

public class MultiSelectionSpinner extends FrameLayout {
    private static final int UNLIM_MAX_ITEMS = 0;
    /**
     * Count of leading variants hidden from the popup, also used as the styled attribute index for
     * maxItems.
     */
    private static final int START_VISIBLE_ELEMENT = 1;

    private TaborMultiLayout multiLayout;
    private String[] variants = new String[0];
    private final List<Integer> variantAdded = new ArrayList<>();
    private View hintTextLayout;
    private View hintMoreLayout;
    private TextView hintTextView;
    private TextView addMoreButton;
    private int maxItems;
    /**
     * Holds a color resource id, resolved each time a chip is built.
     */
    private int textColor = R.color.taborDarkTextColor;

    public MultiSelectionSpinner(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttrs(context, attrs);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.multi_selection_spinner, this);
        multiLayout = (TaborMultiLayout) findViewById(R.id.multi_layout);
        hintTextLayout = findViewById(R.id.hint_text_layout);
        hintMoreLayout = findViewById(R.id.hint_more_layout);
        hintTextView = (TextView) findViewById(R.id.hint_text_view);
        addMoreButton = (TextView) findViewById(R.id.add_more_button);
        initOnClickListeners();
        // Runs before attributes are read, while variants is still an empty array, so the hint row
        // shows first.
        refreshVariantViews();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiSelectionSpinner);
        try {
            // Styled attributes: 0 hint text, 1 max items, 2 string-array resource of variants.
            // Without index 2, variants keep their current value.
            maxItems = typedArray.getInt(START_VISIBLE_ELEMENT, UNLIM_MAX_ITEMS);
            String textResId = typedArray.getString(0);
            setHint(textResId);
            if (typedArray.hasValue(2)) {
                setVariants(getResources().getStringArray(typedArray.getResourceId(2, 0)));
            }
        } finally {
            typedArray.recycle();
        }
    }

    private void initOnClickListeners(){
        hintTextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupDialog();
            }
        });
        hintMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupDialog();
            }
        });
    }

    private void showPopupDialog() {
        final PopupMenuDialog menuDialog = new PopupMenuDialog();
        menuDialog.showMenus(this, makePopupDialogVariants());
        menuDialog.setOnSelectedListener(new PopupMenuDialog.OnSelectedListener() {
            @Override
            public void onSelected(PopupMenuDialog dialog, int selectedIndex) {
                // The popup index counts only the entries that were offered, so it must be mapped
                // back to an index into variants.
                int selectedVariant = calculateSelectedVariant(selectedIndex);
                addVariant(selectedVariant);
            }
        });
    }

    /**
     * Walks variants and counts down at each unpicked entry, index 0 included. One is added first
     * to cover the hidden leading entry. Example: variants A,B,C,D with C picked, so the popup
     * shows B,D. Choosing D (index 1) starts at 2, drops to 1 at A and 0 at B, stays at C, reaches
     * -1 at D and returns 3. Returns 0 if the count never goes negative.
     */
    private int calculateSelectedVariant(int selectedIndex) {
        int selectedVariant = selectedIndex + 1;
        int offset = 0;
        ArrayList<String> strings = new ArrayList<>(Arrays.asList(variants));
        for (String s : strings) {
            if (!variantAdded.contains(offset)) {
                selectedVariant--;
            }
            if (selectedVariant < 0) {
                return offset;
            }
            offset++;
        }
        return 0;
    }

    private String[] makePopupDialogVariants() {
        List<String> popupDialogVariants = new ArrayList<>(Arrays.asList(variants));
        Iterator<String> iterator = popupDialogVariants.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            iterator.next();
            // Drops leading hidden entries and indexes already picked, so the remaining order
            // matches what calculateSelectedVariant counts.
            if (index < START_VISIBLE_ELEMENT) {
                iterator.remove();
            } else if (variantAdded.contains(index)) {
                iterator.remove();
            }
            index++;
        }
        return popupDialogVariants.toArray(new String[popupDialogVariants.size()]);
    }

    private void addVariant(int variant) {
        if (variantAdded.contains(variant)) {
            return;
        }
        variantAdded.add(variant);
        refreshVariantViews();
    }

    private void refreshVariantViews() {
        multiLayout.removeAllViews();
        if (variantAdded.isEmpty()) {
            multiLayout.addView(hintTextLayout);
        }
        for (final Integer variant : variantAdded) {
            multiLayout.addView(makeVariantView(variant));
        }
        // The more row shows when something is picked, the cap is not reached and not every
        // offerable entry is taken. With 4 variants, 3 picks cover all but entry 0, so the row
        // hides.
        if (!isFull() && !variantAdded.isEmpty() && variantAdded.size() != variants.length - 1) {
            multiLayout.addView(hintMoreLayout);
        }
    }

    private boolean isFull(){
        // maxItems 3 is full at 3 picks; maxItems 0 is never full.
        return maxItems != UNLIM_MAX_ITEMS && maxItems <= variantAdded.size();
    }

    private View makeVariantView(final int variant) {
        // Inflated with no parent, so the root's XML layout params are not applied and addView
        // gives the chip the container's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.multi_selection_spinner_variant, null);
        TextView variantTextView = ((TextView) view.findViewById(R.id.text_view));
        variantTextView .setTextColor(getResources().getColor(textColor));
        variantTextView.setText(variants[variant]);
        View closeButton = view.findViewById(R.id.remove_button);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the variant index, not the chip's position, so removal stays correct
                // after the chips are rebuilt.
                removeVariant(variant);
            }
        });
        return view;
    }

    private void removeVariant(int variant) {
        // Boxed so that remove matches by value, not by list position.
        variantAdded.remove(Integer.valueOf(variant));
        refreshVariantViews();
    }

    public void setHint(int resId) {
        hintTextView.setText(resId);
    }

    private void setHint(String hint) {
        hintTextView.setText(hint);
    }

    public void setVariants(String[] variants) {
        this.variants = variants;
        refreshVariantViews();
    }

    public void setSelectedVariants(Collection<Integer> selectedVariants) {
        variantAdded.clear();
        // Indexes are copied as given, with no check against variants and no dropping of
        // duplicates.
        variantAdded.addAll(selectedVariants);
        refreshVariantViews();
    }

    public void setHintTextColor(int hintTextColor) {
        hintTextView.setTextColor(ContextCompat.getColor(getContext(), hintTextColor));
        addMoreButton.setTextColor(ContextCompat.getColor(getContext(), hintTextColor));
    }

    public void setTextColor(int variantTextColor) {
        textColor = variantTextColor;
        refreshVariantViews();
    }

    /**
     * @return all selected variants, can not modify after returning
     */
    public Collection<Integer> variantsSelected() {
        // Read-only view over the live list, so picks made later show through it.
        return Collections.unmodifiableCollection(variantAdded);
    }
}
