/*
 * Shows a chosen string or a hint in a clickable field that opens a popup list of values. A click
 * on the main layout opens PopupMenuDialog with the current array. The dialog then calls back
 * either selectedListener, with an index, or clearListener, which sets -1. Both update the shown
 * text through setSelection and then pass the index to the outer OnSelectedListener. The selection
 * is an index into array, where -1 means none, and any value outside the array shows the hint. The
 * selection and the array are saved in a Bundle and put back on restore.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;

/** Виджет для спинера */
public class TaborSpinner extends FrameLayout {

    /** Интерфейс события выбора в спинере */
    public interface OnSelectedListener {
        void onSelected(int index);
    }

    /**
     * Starts empty and never becomes null, because setStringArray replaces null with an empty
     * array.
     */
    private String[] array = new String[0];
    private TextView text;
    /**
     * -1 means nothing chosen; the value is not checked against the array length.
     */
    private int selected = -1;
    /**
     * Shown in the hint colour whenever selected falls outside the array.
     */
    private String hint = "";
    private View spinnerButton;

    private PopupMenuDialog menuDialog = new PopupMenuDialog();

    private OnSelectedListener onSelectedListener;

    private boolean clearOptionEnabled;

    /**
     * Called by the popup with the chosen index. The text is updated before the outer listener
     * runs, so a call to getSelected inside the listener already returns the new index.
     */
    private final PopupMenuDialog.OnSelectedListener selectedListener = new PopupMenuDialog.OnSelectedListener() {
        @Override
        public void onSelected(PopupMenuDialog dialog, int index) {
            setSelection(index);

            //Вызываем наш слушатель
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(index);
            }
        }
    };

    /**
     * Called when the popup's clear option is used; the outer listener gets -1, the same value
     * hasSelected treats as nothing chosen.
     */
    private final PopupMenuDialog.OnClearListener clearListener = new PopupMenuDialog.OnClearListener() {
        @Override
        public void onClear(PopupMenuDialog dialog) {
            setSelection(-1);

            if (onSelectedListener != null) {
                onSelectedListener.onSelected(-1);
            }
        }
    };

    public TaborSpinner(Context context) {
        super(context);
        init(context);
    }

    public TaborSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TaborSpinner);
        // Attribute index 1 is a dimension used only as the text's left padding; the other three
        // sides stay as inflated. When it is absent, the left padding becomes 0.
        int padding = (int) typedArray.getDimension(1, 0);
        text.setPadding(padding, text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom());

        // Attribute index 0 decides whether the popup offers a clear option; it defaults to false.
        setClearOptionEnabled(typedArray.getBoolean(0, false));

        typedArray.recycle();
    }

    private void init(Context context) {
        // Inflated with a null root and added as a single child at the end of init.
        View view = LayoutInflater.from(context).inflate(R.layout.tabor_spinner, null);
        text = view.findViewById(R.id.text);
        spinnerButton = view.findViewById(R.id.spinnerButton);
        View filter = view.findViewById(R.id.filter);

        // The filter view in the shared layout is always hidden in this widget.
        filter.setVisibility(GONE);

        View mainLayout = view.findViewById(R.id.main_layout);
        // The whole main layout opens the popup, not only the arrow button.
        mainLayout.setOnClickListener(new ShowPopupListener());

        // Saving is turned off on the children because every instance uses the same ids; the
        // widget saves its own state in onSaveInstanceState.
        text.setSaveEnabled(false);
        spinnerButton.setSaveEnabled(false);

        // Both dialog listeners are final fields, so they are set once here and stay for the life
        // of the spinner.
        menuDialog.setOnSelectedListener(selectedListener);
        menuDialog.setOnClearListener(clearListener);

        addView(view);
    }

    /**
     * Установить массив строк со значениями для спинера
     */
    public void setStringArray(String[] array) {
        if (array == null) {
            this.array = new String[0];
        } else {
            this.array = array;
        }

        // A spinner with nothing chosen moves to the first item; for example, setting {"A", "B"}
        // on a new spinner shows "A" and getSelected returns 0.
        if (selected == -1) {
            selected = 0;
        }

        updateText();
    }

    /**
     * Установить выбранное в спинере число.
     * <p>Для того чтобы ничего не выбрать используйте {@link #clearSelection()}
     */
    public void setSelection(int selected) {
        // An index outside the array is stored as given; for example, 5 with three items shows the
        // hint, yet getSelected returns 5 and hasSelected returns true.
        this.selected = selected;
        updateText();
    }

    private void updateText() {
        // Covers -1, an index past the end and an empty array.
        if (selected < 0 || selected >= array.length) {
            //Если не выбрано ничего, используем подсказку
            text.setTextColor(getResources().getColor(R.color.taborHintTextColor));
            text.setText(hint);
        } else {
            text.setTextColor(getResources().getColor(R.color.taborTextColor));
            text.setText(array[selected]);
        }
    }

    /** Получить индекс выбранного элемента */
    public int getSelected() {
        return selected;
    }

    /** Установить обработчик выбора в спинере */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /** Проверка что что-то выбрано */
    public boolean hasSelected() {
        // Only -1 counts as nothing chosen.
        return getSelected() != -1;
    }

    /**
     * Установить подсказку которая будет отображена вместо выбора если {@link #clearSelection()} вызван,
     * или пытаемся восстановить слишком старое состояние
     */
    public void setHint(String hint) {
        // The text is not redrawn here; the new hint appears at the next updateText, caused by
        // setSelection, setStringArray or clearSelection.
        this.hint = hint;
    }

    /** Очистить выбор */
    public void clearSelection() {
        selected = -1;
        updateText();
    }

    /**
     * Read when the popup opens, so a change applies to the next opening.
     */
    public void setClearOptionEnabled(boolean clearOptionEnabled) {
        this.clearOptionEnabled = clearOptionEnabled;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        // The parent's state is nested under "SUPER_STATE" so that onRestoreInstanceState can pass
        // it back to super unchanged.
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER_STATE", parcelable);
        bundle.putInt("selection", selected);
        bundle.putStringArray("array", array);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restore relies on receiving the Bundle that onSaveInstanceState returned.
        Bundle bundle = (Bundle) state;

        Parcelable parcelable = bundle.getParcelable("SUPER_STATE");
        super.onRestoreInstanceState(parcelable);

        // setSelection runs first and setStringArray runs second, so the text is drawn again with
        // the restored array; a restored -1 becomes 0 in setStringArray.
        setSelection(bundle.getInt("selection", -1));
        setStringArray(bundle.getStringArray("array"));
    }

    private class ShowPopupListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // The flag and the array are read at click time, so the popup always lists the current
            // array.
            menuDialog.setClearOptionEnabled(clearOptionEnabled);
            menuDialog.showMenus(view, array);
        }
    }
}
