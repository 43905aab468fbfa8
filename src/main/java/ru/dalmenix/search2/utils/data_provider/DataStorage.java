/*
 * One storage level: an asynchronous lookup by id that answers null on a miss, plus a write with
 * an overwrite flag.
 */
package ru.dalmenix.search2.utils.data_provider;

public interface DataStorage<T> {
    interface Request<T> {
        void cancel();
    }

    interface Callback<T> {
        void onResponse(T response);
    }

    Request requestData(String id, Callback<T> callback);

    void putData(String id, T data, boolean rewriteIfDataExists);
}
