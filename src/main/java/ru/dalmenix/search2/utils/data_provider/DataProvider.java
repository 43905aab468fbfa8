/*
 * Looks up data by id through an ordered list of storage levels and delivers it to targets,
 * keeping at most one running lookup per target. A new request for the same target cancels the
 * earlier lookup, and the map entry is removed when a lookup finishes. putData writes to every
 * level in list order.
 */
package ru.dalmenix.search2.utils.data_provider;

import java.util.ArrayList;
import java.util.HashMap;

public class DataProvider<T> {
    /**
     * Gets setPrepare when a lookup starts, followed by either setData or setError.
     */
    public interface Target<T> {
        void setData(T data);
        void setPrepare();
        void setError();
    }

    private final ArrayList<DataStorage<T>> dataStorageLevels = new ArrayList<>();
    private final HashMap<Target<T>, RequestDataToTargetAction<T>> targetActionMap = new HashMap<>();

    public void addDataStorageLevel(DataStorage<T> dataStorage) {
        this.dataStorageLevels.add(dataStorage);
    }

    public void requestDataToTarget(String id, Target<T> target) {
        RequestDataToTargetAction<T> requestAction = this.targetActionMap.get(target);
        if (requestAction != null) {
            requestAction.cancel();
        }
        requestAction = new RequestDataToTargetAction<>(
                this.dataStorageLevels,
                id,
                target
        );
        this.targetActionMap.put(target, requestAction);
        // The entry is put before execute, so even a lookup that completes synchronously finds its
        // entry and removes it.
        requestAction.execute(() -> this.targetActionMap.remove(target));
    }

    public void putData(String id, T data, boolean putIfRecordExists) {
        for (DataStorage<T> dataStorage : this.dataStorageLevels) {
            dataStorage.putData(id, data, putIfRecordExists);
        }
    }
}
