package org.quanotro.u_file_system;

@SuppressWarnings("unused")
public interface UCall {
    void cancelCall();
}
