/*
 * Handle returned by each UFileSystem request, used to cancel it.
 */
package ru.dalmenix.search2.utils.u_file_system;

@SuppressWarnings("unused")
public interface UCall {
    void cancelCall();
}
