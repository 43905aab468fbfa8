/*
 * Adds a labelled entry to a TaborMenuFrame. It builds a new row from menu.addItem() and wires it
 * so that a tap hides the menu, then runs the given action.
 */
package app.ui.menu;

import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * 菜单项绑定器，处理菜单项的事件绑定
 * 职责：将业务动作连接到菜单项的点击事件
 *
 * 点击菜单项后先隐藏菜单，再执行动作
 */
public final class MenuEntryBinder {
    public final TaborMenuFrame menu;

    public MenuEntryBinder(TaborMenuFrame menu) {
        this.menu = menu;
    }

    /**
     * 添加一个菜单项并绑定其单击动作
     *
     * @param action        点击后要执行的动作
     * @param titleRes      菜单项文本的资源ID
     */
    public final void bindEntry(final Runnable action, final int titleRes) {
        // 创建菜单项视图（包含文本）
        TextMenuEntry entry = new TextMenuEntry(menu.getContext());
        entry.label.setText(titleRes);

        Runnable clickAction = new HideMenuThenRun(menu, action);

        // 创建按钮行并设置点击动作
        ButtonRow buttonRow = menu.addItem().buildRow();
        // The listener sits on the whole row, so a tap anywhere in it, not only on the label,
        // triggers the action.
        buttonRow.setClickAction(clickAction);
        buttonRow.addItem(entry);
    }
}
