/*
 * Runnable that hides the menu with setMenuVisible(false) first, so the wrapped action always runs
 * after the menu is hidden.
 */
package app.ui.menu;

import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * 菜单项点击动作：先隐藏菜单再执行动作
 */
public final class HideMenuThenRun implements Runnable {
    public final TaborMenuFrame menu;
    public final Runnable next;

    public HideMenuThenRun(TaborMenuFrame menu, Runnable next) {
        this.menu = menu;
        this.next = next;
    }

    @Override
    public final void run() {
        menu.setMenuVisible(false); // 隐藏菜单
        next.run(); // 执行动作
    }
}
