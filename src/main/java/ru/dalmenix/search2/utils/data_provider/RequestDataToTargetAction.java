/*
 * Runs one lookup across the storage levels in order from index 0, stopping at the first level
 * that returns non-null data. A hit at a later level is copied into every earlier level with
 * overwrite and then sent to the target; a miss at every level sends setError. The cancelled flag
 * is checked before each level and in each response, so after cancel the action neither reaches
 * the target nor calls its callback.
 */
package ru.dalmenix.search2.utils.data_provider;

import java.util.ArrayList;

class RequestDataToTargetAction<T> {
    public interface Callback {
        void onFinish();
    }

    private final ArrayList<DataStorage<T>> dataStorageLevels;
    private final String key;
    private final DataProvider.Target<T> target;
    private DataStorage.Request request;
    private boolean cancelled;

    public RequestDataToTargetAction(ArrayList<DataStorage<T>> dataStorageLevels, String key, DataProvider.Target<T> target) {
        this.dataStorageLevels = dataStorageLevels;
        this.key = key;
        this.target = target;
    }

    public void execute(Callback callback) {
        this.target.setPrepare();
        executeLevel(0, callback);
    }

    public void cancel() {
        this.cancelled = true;
        if (this.request != null) {
            this.request.cancel();
        }
    }

    private void executeLevel(int levelIndex, Callback callback) {
        if (this.cancelled) return;
        // request holds only the handle of the current level, so cancel stops the one lookup in
        // flight.
        this.request = this.dataStorageLevels.get(levelIndex).requestData(this.key, response -> {
            if (this.cancelled) return;
            if (response != null) {
                // пихаем в нижний уровень
                if (levelIndex != 0) {
                    putDataToLowerLevel(levelIndex - 1, response);
                }
                this.request = null;
                this.target.setData(response);
                callback.onFinish();
            } else {
                // With three levels, for example, a null from level 2 ends the chain with an
                // error.
                if (this.dataStorageLevels.size() > (levelIndex + 1)) {
                    executeLevel(levelIndex + 1, callback);
                } else {
                    this.request = null;
                    this.target.setError();
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Writes to levels from the given index down to 0; a hit at level 2 fills levels 1 and 0.
     */
    private void putDataToLowerLevel(int levelIndex, T data) {
        this.dataStorageLevels.get(levelIndex).putData(this.key, data, true);
        if (levelIndex != 0) {
            putDataToLowerLevel(levelIndex - 1, data);
        }
    }
}
