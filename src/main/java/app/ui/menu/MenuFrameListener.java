/*
 * TaborMenuFrame change listener whose onChanged only reads TaborMenuFrame.NONE into a local and
 * takes no other action.
 */
package app.ui.menu;

import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * 菜单框架变化监听器
 */
public final class MenuFrameListener implements TaborMenuFrame.OnChangeListener {
    @Override
    public final void onChanged(TaborMenuFrame frame) {
        int none = TaborMenuFrame.NONE;
    }
}
