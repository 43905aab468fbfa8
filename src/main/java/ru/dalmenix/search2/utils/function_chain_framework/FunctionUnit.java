/*
 * One step of a chain; it gets the shared context and reports through functionResult.
 */
package ru.dalmenix.search2.utils.function_chain_framework;

public interface FunctionUnit<Context> {
    void execute(Context context, FunctionResult functionResult);
}
