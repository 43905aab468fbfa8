/*
 * Shows a list of IdNameData as removable chips followed by an editor view, inside a wrapping
 * TaborMultiLayout. Every change to the data or the editor rebuilds all child views through
 * updateView and then notifies onChangedListener. Each chip's delete button reports its index to
 * onDeleteListener, and installing REMOVE_ITSELF_LISTENER makes that delete the item. updateView
 * dereferences editorView, so setEditorView must come before setData, addData, removeData or
 * clear. Clicking the field's background moves focus to the editor.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.IdNameData;

public class TaborMultiSelectionView extends TaborMultiLayout {

    /**
     * Items in display order; list indices match chip positions and delete indices.
     */
    private final List<IdNameData> dataList = new ArrayList<>();
    private OnDeleteListener onDeleteListener;
    private OnChangedListener onChangedListener;
    private View editorView;

    public TaborMultiSelectionView(Context context) {
        super(context);
        init(context);
    }

    public TaborMultiSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.t_field);
        setOnClickListener(focusOnClickListener);
        int padding = getResources().getDimensionPixelSize(R.dimen.multi_selection_spinner_margin);
        // Only right and bottom padding is set; left and top stay zero.
        setPadding(0,0, padding, padding);
    }

    public void setData(IdNameData[] data) {
        dataList.clear();
        // The array's elements are copied into the list, so later changes to the array do not
        // affect the view.
        dataList.addAll(Arrays.asList(data));
        updateView();
        if(onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    public IdNameData[] items() {
        // A new array is returned on each call.
        return dataList.toArray(new IdNameData[dataList.size()]);
    }


    public void addData(IdNameData data) {
        // With true the item is always appended, even if its id is already present.
        addData(data, true);
    }

    public void addData(IdNameData data, boolean replaceSameData) {
        // With false an item whose id is already in the list is ignored, and no change is
        // reported.
        if(!replaceSameData && hasId(data.id)) return;
        dataList.add(data);
        updateView();
        if(onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    private boolean hasId(int id) {
        for(IdNameData data : dataList) {
            if(data.id == id) return true;
        }
        return false;
    }

    public void removeData(int i) {
        // An index out of range throws from ArrayList; later items shift down, and the rebuild
        // gives their chips matching new indices.
        dataList.remove(i);
        updateView();
        if(onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    public void setEditorView(View editorView) {
        this.editorView = editorView;
        updateView();
        if(onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    public void clear() {
        dataList.clear();
        updateView();
        if(onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    public int countDatas() {
        return dataList.size();
    }

    private void updateView() {
        // All children, the editor included, are removed and re-added, so the editor always ends
        // up last.
        removeAllViews();
        int index = 0;
        for(IdNameData data : dataList) {
            // Inflated without a parent, so the root's XML layout params are dropped; addView
            // gives default params, which TaborMultiLayout treats as zero margins.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tabor_selection, null);
            ((TextView)view.findViewById(R.id.nameView)).setText(data.name);
            addView(view);
            // Each chip's listener captures its current list index.
            view.findViewById(R.id.deleteView).setOnClickListener(new ClickOnDeleteListener(index));
            index++;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.multi_selection_spinner_margin);
        // The editor gets a 12dp left text offset and a fixed 36dp height.
        int textOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, getResources().getDisplayMetrics());
        // LinearLayout.LayoutParams is a MarginLayoutParams, so TaborMultiLayout reads its (zero)
        // margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        lp.gravity = Gravity.CENTER_VERTICAL;
        editorView.setPadding(textOffset, padding,0,0);
        addView(editorView, lp);
    }

    private View.OnClickListener focusOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until an editor has been set.
            if(editorView != null) {
                editorView.requestFocus();
            }
        }
    };

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    /**
     * Public listener to pass to setOnDeleteListener; it removes the clicked item, which also
     * triggers onChanged.
     */
    public OnDeleteListener REMOVE_ITSELF_LISTENER = new OnDeleteListener() {
        @Override
        public void onDelete(TaborMultiSelectionView multiSelectionView, int index) {
            removeData(index);
        }
    };

    /**
     * Delete-button handler bound to the index at build time; it does nothing when no
     * onDeleteListener is set.
     */
    private class ClickOnDeleteListener implements OnClickListener {

        private final int index;

        public ClickOnDeleteListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if(onDeleteListener != null) {
                onDeleteListener.onDelete(TaborMultiSelectionView.this, index);
            }
        }
    }


    public interface OnDeleteListener {
        void onDelete(TaborMultiSelectionView multiSelectionView, int index);
    }

    public interface OnChangedListener {
        void onChanged(TaborMultiSelectionView multiSelectionView);
    }
}
