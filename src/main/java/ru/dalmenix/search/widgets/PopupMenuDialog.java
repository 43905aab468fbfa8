/*
 * Shows a list of string options in a ListPopupWindow anchored to a view, with an optional clear
 * entry at the top, and reports the index of the picked option. showMenus builds the window, the
 * item listener maps list positions back to option indices, and the dismiss listener drops the
 * window reference 500 ms later. While that reference is set, showMenus only dismisses, so a
 * second call toggles the menu closed.
 */
package ru.dalmenix.search.widgets;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.dalmenix.search.R;

public class PopupMenuDialog {
    public interface OnSelectedListener {
        void onSelected(PopupMenuDialog dialog, int option);
    }

    public interface OnClearListener {
        void onClear(PopupMenuDialog dialog);
    }

    private ListPopupWindow listPopupWindow;
    /**
     * Bound to the Looper of the thread that creates this object; the delayed reset of the window
     * reference runs there.
     */
    private final Handler handler = new Handler();
    private OnSelectedListener onSelectedListener;
    private OnClearListener onClearListener;
    private boolean clearOptionEnabled;
    /**
     * Latest options passed to showMenus, kept even when that call only dismissed the open menu.
     */
    private String[] names = new String[0];

    public void setClearOptionEnabled(boolean enabled) {
        this.clearOptionEnabled = enabled;
    }

    public void showMenus(View anchorView, String... options) {
        names = options;
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
            return;
        }
        List<String> menus = new ArrayList<String>(Arrays.asList(options));
        // The clear entry takes position 0 and shifts every option down by one, which the item
        // listener undoes.
        if (clearOptionEnabled)
            menus.add(0, anchorView.getResources().getString(R.string.taborSpinnerClearOption));

        TaborStringArrayAdapter adapter = new TaborStringArrayAdapter(anchorView.getContext(), menus.toArray(new String[menus.size()]));

        listPopupWindow = new ListPopupWindow(anchorView.getContext());
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setOnItemClickListener(createSelectedListener());
        listPopupWindow.setOnDismissListener(createDeferredDismissListener());
        // Height fits at most five rows: 2 options give 2 rows, while 8 options plus the clear
        // entry give 5 rows and the rest scroll.
        listPopupWindow.setHeight(Math.min(adapter.getItemHeight() * menus.size(), adapter.getItemHeight() * 5));

        listPopupWindow.show();
    }

    public void dismiss() {
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return listPopupWindow != null && listPopupWindow.isShowing();
    }

    private AdapterView.OnItemClickListener createSelectedListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                // With no selection listener set, nothing is reported, not even a tap on the clear
                // entry.
                if (onSelectedListener == null) return;
                if (clearOptionEnabled) {
                    if (position == 0) {
                        if (onClearListener != null) onClearListener.onClear(PopupMenuDialog.this);
                    } else {
                        // Example: with the clear entry on, position 3 is option index 2.
                        onSelectedListener.onSelected(PopupMenuDialog.this, position - 1);
                    }
                } else {
                    onSelectedListener.onSelected(PopupMenuDialog.this, position);
                }
            }
        };
    }

    private PopupWindow.OnDismissListener createDeferredDismissListener() {
        return new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The reference stays set for 500 ms after dismissal, so a showMenus call in that
                // time only dismisses again and shows nothing, although isShowing already returns
                // false.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listPopupWindow = null;
                    }
                }, 500);
            }
        };
    }

    public String[] names() {
        return names;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }
}
