/*
 * Forwards each popup-menu action from the main toolbar to the menu frame given at construction by
 * calling its toggleMenuVisible; the toolbar view passed in goes unused.
 */
package ru.dalmenix.search2;

import ru.dalmenix.search2.widgets.MainToolbar;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public class MenuFrameMainToolbarListener implements MainToolbar.OnPopupMenuActionListener {
    private final TaborMenuFrame menuFrame;

    public MenuFrameMainToolbarListener(TaborMenuFrame menuFrame) {
        this.menuFrame = menuFrame;
    }

    @Override
    public void onPopupMenuAction(MainToolbar view) {
        menuFrame.toggleMenuVisible();
    }
}
