/*
 * Callback run with the chain's context when a FunctionChain ends.
 */
package ru.dalmenix.search2.utils.function_chain_framework;

public interface FinishFunctionUnit<Context> {
    void execute(Context context);
}
