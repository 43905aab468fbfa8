/*
 * Connects the main toolbar's popup-menu action to a menu frame: each action toggles the frame's
 * menus, whichever toolbar sent it.
 */
package ru.dalmenix.search;

import ru.dalmenix.search.widgets.MainToolbar;
import ru.dalmenix.search.widgets.menuframe.TaborMenuFrame;

public class MenuFrameMainToolbarListener implements MainToolbar.OnPopupMenuActionListener {
    private final TaborMenuFrame menuFrame;

    public MenuFrameMainToolbarListener(TaborMenuFrame menuFrame) {
        this.menuFrame = menuFrame;
    }

    @Override
    public void onPopupMenuAction(MainToolbar v) {
        menuFrame.toggleMenus();
    }
}
