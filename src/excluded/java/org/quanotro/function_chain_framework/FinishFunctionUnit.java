package org.quanotro.function_chain_framework;

/**
 * Callback run at the end of a FunctionChain, for either success or failure.
 */
public interface FinishFunctionUnit<Context> {
    /**
     * Called with the chain's context when the chain finishes
     */
    void execute(Context context);
}
