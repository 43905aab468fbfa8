/*
 * Wraps one FrameLayout that acts as a whole clickable menu row. setClickAction routes taps on the
 * row to a Runnable, and addItem swaps the row's content for a single menu entry.
 */
package app.ui.menu;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 按钮行容器，包含整个可点击行
 * 职责：代表菜单中的一整行
 * 逻辑：
 * - 包含一个 FrameLayout 作为行容器
 * - addItem() 用新的菜单项替换行中的内容
 * - setClickAction() 设置整个行的单击动作
 */
public final class ButtonRow {
    public final FrameLayout layout;

    public ButtonRow(FrameLayout layout) {
        this.layout = layout;
    }

    /**
     * 设置按钮行的点击动作
     *
     * @param action 点击时执行的动作
     */
    public final void setClickAction(Runnable action) {
        // setOnClickListener replaces any earlier listener, so only the latest action runs on a
        // tap.
        layout.setOnClickListener(new RunnableClickListener(action));
    }

    /**
     * 清空按钮行并放入菜单项（垂直居中）
     *
     * @param item 要放入的菜单项
     */
    public final void addItem(TextMenuEntry item) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Clearing first keeps at most one entry in the row, so a second addItem replaces the
        // first.
        layout.removeAllViews();
        layout.addView(item, lp);
    }
}
