package org.quanotro.function_chain_framework;

public interface FunctionResult {
    /**
     * You must call success() function to notify the call chain that your function
     * executes successfully and elicit the next function executed.
     * Conversely, if your function doesn't execute successfully, call failure() function.
     * Then the following function (if exists) will not be executed.
     */
    void success();

    /**
     * Stops the chain. The later units never run, and only the onFailure unit is called, if one is
     * set.
     */
    void failure();
}
