/*
 * Replaces the stored RefillType set in REFILL_TYPES, then notifies listeners asynchronously
 * through the handler.
 */
package app.data;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

import ru.dalmenix.search2.data.enums.RefillType;

public class RefillTypeStore extends BaseRepository {

    /**
     * Built with no arguments, so posted listener calls run on the Looper of the thread that
     * constructed this store.
     */
    private final Handler handler = new Handler();
    public interface RefillTypesListener {
        void onChanged();
    }

    private final HashSet<RefillTypesListener> listeners = new HashSet<>();
    public RefillTypeStore(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    public void saveRefillTypes(Set<RefillType> refillTypes) {
        Transaction transaction = newTransaction();
        // Clearing first makes the table hold exactly the given set. Each type is stored by its
        // ordinal, so reordering RefillType changes what stored rows mean.
        transaction.execute("DELETE FROM REFILL_TYPES");
        for (RefillType type : refillTypes)
            transaction.execute("INSERT INTO REFILL_TYPES(id) VALUES(?)", intToString(type.ordinal()));
        transaction.close();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefillTypesListener listener : listeners) {
                    listener.onChanged();
                }
            }
        });

    }
}
