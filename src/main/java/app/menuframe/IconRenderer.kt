package app.menuframe

import app.main.MainBaseActivity
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

/**
 * Shows the toolbar's popup menu button only while the menu frame holds rows.
 */
class IconRenderer(private val activity: MainBaseActivity) : TaborMenuFrame.OnChangeListener {
    override fun onChanged(frame: TaborMenuFrame) {
        if (frame.actionLayout.childCount == 0) {
            activity.toolbar.hidePopupMenuToolbarAction()
        } else {
            activity.toolbar.showPopupMenuToolbarAction()
        }
    }
}
