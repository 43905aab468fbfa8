package org.quanotro.function_chain_framework;

/**
 * One step of a FunctionChain. The chain waits until execute reports through functionResult, which
 * may happen after execute has returned.
 */
public interface FunctionUnit<Context> {
    /**
     * @param context        A gnerical type. You can pass a object through to the Function Unit
     * @param functionResult the function unit will notify the function result to FunctionChain
     *                       class via FunctionResult interface. On success the call chain continues
     *                       with the following function; on failure it stops and the onFailure
     *                       function set before is executed.
     */
    void execute(Context context, FunctionResult functionResult);
}
