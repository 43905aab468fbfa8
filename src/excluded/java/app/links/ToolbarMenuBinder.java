/*
 * Holds a menu frame for the toolbar's menu listener; the constructor only stores it and adds no
 * other logic.
 */
package app.links;

import ru.dalmenix.search2.widgets.MainToolbar;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class ToolbarMenuBinder implements MainToolbar.MenuListener {
    public final TaborMenuFrame menuFrame;

    public ToolbarMenuBinder(TaborMenuFrame taborMenuFrame) {
        this.menuFrame = taborMenuFrame;
    }
}
