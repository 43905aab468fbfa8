/*
 * Stores the set of available refill types as enum ordinals in one table. After each replacement
 * it calls the registered listeners on the handler's thread. Methods here do not take the database
 * lock.
 */
package ru.dalmenix.repositories;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.dalmenix.structures.enums.RefillType;

public class RefillTypeRepository extends SqlRepository {

    public interface OnRefillTypesChangeListener {
        void onRefillTypesChanged();
    }

    private final Handler handler = new Handler();
    private final HashSet<OnRefillTypesChangeListener> onRefillTypesChangeListeners = new HashSet<>();

    public RefillTypeRepository(TaborDatabase taborDatabase) {
        super(taborDatabase);
    }

    /**
     * Replaces the whole table in one transaction, so an empty set leaves it empty. Listeners are
     * called through a posted task that is queued after the transaction closes.
     */
    public void insertTypes(Set<RefillType> refillTypes) {
        Transaction transaction = beginTransaction();
        transaction.execQuery("DELETE FROM REFILL_TYPES");
        for (RefillType refillType : refillTypes) {
            transaction.execQuery("INSERT INTO REFILL_TYPES(id) VALUES(?)",
                    param(refillType.ordinal()));
        }
        transaction.close();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnRefillTypesChangeListener listener : onRefillTypesChangeListeners) {
                    listener.onRefillTypesChanged();
                }
            }
        });
    }

    public List<RefillType> queryTypes() {
        TaborDatabaseCursor cursor = selectQuery("SELECT id FROM REFILL_TYPES");
        List<RefillType> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            int ordinal = cursor.getInt(0);
            // Maps each stored ordinal back through RefillType.values(), so stored rows depend on
            // the order of the enum's constants. An ordinal past the last constant throws
            // ArrayIndexOutOfBoundsException.
            RefillType refillType = RefillType.values()[ordinal];
            result.add(refillType);
        }
        cursor.close();
        return result;
    }

    public void addOnRefillTypesChangeListener(OnRefillTypesChangeListener listener) {
        onRefillTypesChangeListeners.add(listener);
    }

    public void removeOnRefillTypesChangeListener(OnRefillTypesChangeListener listener) {
        onRefillTypesChangeListeners.remove(listener);
    }
}
