/*
 * Callback a unit uses to report its outcome, success or failure.
 */
package ru.dalmenix.search2.utils.function_chain_framework;

public interface FunctionResult {
    void success();

    void failure();
}
