/*
 * Appends clickable rows to a LinearLayout. Each buildRow call adds a FrameLayout with the theme's
 * selectable background, then a divider, and returns the row wrapped in a ButtonRow.
 */
package app.ui.menu;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ru.dalmenix.search.R;

/**
 * 菜单行构建器，动态构建菜单行布局
 *
 * 职责：向容器中添加一个可点击的行及其后的分隔线
 */
public final class MenuRowBuilder {
    public final LinearLayout container;

    public MenuRowBuilder(LinearLayout container) {
        this.container = container;
    }

    /**
     * 构建一个按钮行并添加到容器中
     *
     * @return 构建的按钮行对象
     */
    public final ButtonRow buildRow() {
        // 创建 FrameLayout 作为行容器，背景为可点击效果
        FrameLayout row = new FrameLayout(container.getContext());
        TypedValue typedValue = new TypedValue();
        // Resolves the attribute from the row's theme, following references, so resourceId names
        // the drawable to use as background.
        row.getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        row.setBackgroundResource(typedValue.resourceId);

        // 行间分隔线
        View dividerView = new View(row.getContext());
        dividerView.setBackgroundResource(R.drawable.tabor_separate_line);

        // 将行添加到容器中（权重布局）
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Width 0 with weight 1 shares free width equally: in a horizontal 303px container with
        // three rows and three 1px dividers, each row gets 100px.
        lp.weight = 1;

        container.addView(row, lp);
        // The divider goes in after its row, 1 pixel wide and full height, so children alternate
        // row, divider.
        container.addView(dividerView, 1, LinearLayout.LayoutParams.MATCH_PARENT);

        ButtonRow buttonRow = new ButtonRow(row);
        return buttonRow;
    }
}
