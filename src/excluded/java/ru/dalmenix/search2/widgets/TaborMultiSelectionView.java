/*
 * Shows a list of id/name items as removable chips followed by a caller-supplied editor view
 * inside a TaborMultiLayout. Each add, remove, clear, setData or setEditorView call changes
 * dataList or the editor, rebuilds all children through updateView and then notifies the changed
 * listener. Each chip's delete button reports its list index to the delete listener, and
 * REMOVE_ITSELF_LISTENER can be installed to turn that into a removal. Tapping the view itself
 * moves focus to the editor.
 */
package ru.dalmenix.search2.widgets;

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
     * Items in display order; the index given to delete listeners is a position in this list.
     */
    private final List<IdNameData> dataList = new ArrayList<>();
    /**
     * Re-added as the last child on every rebuild, and updateView dereferences it, so it has to be
     * set before any data change.
     */
    private View editorView;

    private OnChangedListener onChangedListener;
    private OnDeleteListener onDeleteListener;

    public TaborMultiSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TaborMultiSelectionView(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.t_field);
        // Clicks on the background are forwarded as focus to the editor view.
        setOnClickListener(focusOnClickListener);

        int offset = getResources().getDimensionPixelSize(R.dimen.multi_selection_spinner_margin);
        // Only the right and bottom edges get the margin dimension as padding.
        setPadding(0, 0, offset, offset);
    }

    /**
     * Linear scan by id, used only by addData when duplicates are not allowed.
     */
    private boolean hasId(int id) {
        for (IdNameData data : dataList) {
            if (data.id == id) {
                return true;
            }
        }
        return false;
    }

    private void updateView() {
        // Rebuilds from scratch, so the index bound to each delete button always equals the item's
        // current list position; e.g. after removing index 1 from [A, B, C], C's button is rebuilt
        // with index 1.
        removeAllViews();

        int i = 0;
        for (IdNameData data : dataList) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tabor_selection, null);
            TextView textView = view.findViewById(R.id.textView);

            textView.setText(data.name);
            addView(view);

            View deleteView = view.findViewById(R.id.deleteView);
            // Captures i at build time; the rebuild after each change keeps it current.
            deleteView.setOnClickListener(new ClickOnDeleteListener(i));

            i++;
        }

        int offset = getResources().getDimensionPixelSize(R.dimen.multi_selection_spinner_margin);

        // 12dp and 36dp are converted to pixels for the current density; at density 2.0 they
        // become 24px and 72px.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12, getResources().getDisplayMetrics());

        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36, getResources().getDisplayMetrics());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        params.gravity = Gravity.CENTER_VERTICAL;

        // The editor gets a 12dp left inset and a top inset equal to the margin dimension, then a
        // fixed 36dp height, vertically centred.
        editorView.setPadding(padding, offset, 0, 0);
        addView(editorView, params);
    }

    public void addData(IdNameData data) {
        // Defaults to allowing duplicate ids.
        addData(data, true);
    }

    /**
     * With isDublicate true the item is always appended; with false a matching id makes the call a
     * no-op, with no rebuild and no listener call.
     */
    public void addData(IdNameData data, boolean isDublicate) {
        if (isDublicate || !hasId(data.id)) {
            dataList.add(data);
            updateView();

            if (onChangedListener != null) {
                onChangedListener.onChanged(this);
            }
        }
    }

    public int countDatas() {
        return dataList.size();
    }

    public IdNameData[] items() {
        // Returns a new array; later changes to the list do not resize it.
        return dataList.toArray(new IdNameData[dataList.size()]);
    }

    public void removeData(int index) {
        // ArrayList.remove throws IndexOutOfBoundsException for an index outside the list, before
        // any rebuild or notification.
        dataList.remove(index);
        updateView();

        if (onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    public void clear() {
        dataList.clear();
        updateView();

        if (onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    public void setData(IdNameData [] data) {
        dataList.clear();
        // Replaces the contents in one step, so the changed listener fires once rather than once
        // per item.
        dataList.addAll(Arrays.asList(data));
        updateView();

        if (onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    public void setEditorView(View editorView) {
        this.editorView = editorView;
        // The rebuild drops the previous editor and adds this one after the chips.
        updateView();

        if (onChangedListener != null) {
            onChangedListener.onChanged(this);
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when init attaches it.
     */
    private View.OnClickListener focusOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (editorView != null) {
                editorView.requestFocus();
            }
        }};

    /**
     * Not installed by default; passing it to setOnDeleteListener makes a delete tap remove that
     * item, which then triggers the changed listener.
     */
    public OnDeleteListener REMOVE_ITSELF_LISTENER = new OnDeleteListener() {
        @Override
        public void onDelete(TaborMultiSelectionView view, int index) {
            removeData(index);
        }
    };

    private class ClickOnDeleteListener implements View.OnClickListener {
        private final int index;

        public ClickOnDeleteListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // With no delete listener set, tapping a chip's delete button does nothing.
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(TaborMultiSelectionView.this, index);
            }
        }
    }

    public interface OnDeleteListener {
        void onDelete(TaborMultiSelectionView view, int index);
    }

    public interface OnChangedListener {
        void onChanged(TaborMultiSelectionView view);
    }
}
