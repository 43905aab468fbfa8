package ru.dalmenix.search2.dao;

import java.util.ArrayList;

/**
 * Posted to the dao's handler once the refill types are stored; tells every listener of the dao.
 */
public final class RefillTypesChangeNotifier implements Runnable {
    public final ChangeNotifyingDao dao;

    public RefillTypesChangeNotifier(ChangeNotifyingDao dao) {
        this.dao = dao;
    }

    @Override
    public void run() {
        // A copy, so a listener may remove itself while being told.
        for (ChangeNotifyingDao.ChangeListener listener : new ArrayList<>(dao.listeners)) {
            listener.onChanged();
        }
    }
}
