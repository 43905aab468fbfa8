package app.photos.ui2;

import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * Supplies the required menu listener while ignoring every menu change.
 */
public final class FullScreenMenuListener implements TaborMenuFrame.OnChangeListener {
    @Override
    public final void onChanged(TaborMenuFrame menu) {
        // The full-screen photo view does not react to menu changes.
    }
}
