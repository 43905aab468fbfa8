/*
 * Vertical list of menu rows, each followed by a 1dp delimiter line.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ru.dalmenix.search.R;

public class MainNavigationMenu extends LinearLayout {
    public MainNavigationMenu(Context context) {
        super(context);
        init(context);
    }

    public MainNavigationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * Each call appends two children, the row and then its delimiter, so n actions give 2n
     * children. One dimension sets both side margins. The row is returned so the caller can attach
     * click handling.
     */
    public TaborActionMenu addAction(int iconRes, int stringRes) {
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.horizontal_main_menu_margin);
        TaborActionMenu menu = new TaborActionMenu(getContext());
        menu.setText(stringRes);
        menu.setImageResource(iconRes);
        menu.setLeftMargin(horizontalPadding);
        menu.setRightMargin(horizontalPadding);

        HorizontalDelimiter delimiter = new HorizontalDelimiter(getContext());
        delimiter.setColor(getResources().getColor(R.color.tabor_item_delimiter));

        addView(menu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With no params given, the vertical LinearLayout defaults apply: full width, wrap-content
        // height.
        addView(delimiter);

        return menu;
    }
}
