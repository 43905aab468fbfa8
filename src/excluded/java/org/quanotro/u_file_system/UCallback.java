package org.quanotro.u_file_system;

@SuppressWarnings("unused")
public interface UCallback<Data> {
    void onSuccess(Data data);

    void onFailure(String error);
}
