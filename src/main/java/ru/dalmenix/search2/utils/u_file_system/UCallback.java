/*
 * Receives a request's outcome: onSuccess with the data, or onFailure with a message.
 */
package ru.dalmenix.search2.utils.u_file_system;

@SuppressWarnings("unused")
public interface UCallback<Data> {
    void onSuccess(Data data);

    void onFailure(String error);
}
