/*
 * Runs FunctionUnits one after another on one shared context, starting each unit only when the
 * previous one reports success. Units and the two finish callbacks are set up first. execute then
 * walks the list through executeNext, where each success advances the index and the step past the
 * last unit runs the success callback. A failure runs the failure callback and stops the walk. The
 * index is never reset, so a chain runs once and takes no more units after starting.
 */
package ru.dalmenix.search2.utils.function_chain_framework;

import java.util.ArrayList;

public class FunctionChain<Context> {
    private final ArrayList<FunctionUnit<Context>> functionUnits = new ArrayList<>();
    /**
     * -1 marks a chain that has not started; next and execute both check it.
     */
    private int index = -1;
    private final Context context;
    private FinishFunctionUnit<Context> successFunctionUnit;
    private FinishFunctionUnit<Context> failureFunctionUnit;

    public FunctionChain(Context context) {
        this.context = context;
    }

    private void executeNext() {
        // With no units, the first step makes index 0 equal to the size and goes straight to the
        // success callback.
        if (++index == functionUnits.size()) {
            if (successFunctionUnit != null) {
                successFunctionUnit.execute(context);
            }
            return;
        }

        FunctionResult functionResult = new FunctionResult() {
            @Override
            public void success() {
                executeNext();
            }

            @Override
            public void failure() {
                if (failureFunctionUnit != null) {
                    failureFunctionUnit.execute(context);
                }
            }
        };

        FunctionUnit<Context> functionUnit = functionUnits.get(index);
        functionUnit.execute(context, functionResult);
    }

    public void execute() {
        if (index != -1) {
            throw new IllegalStateException("index != -1");
        }
        executeNext();
    }

    public FunctionChain next(FunctionUnit<Context> functionUnit) {
        if (index != -1) {
            throw new IllegalStateException("index != -1");
        }

        functionUnits.add(functionUnit);
        return this;
    }

    public FunctionChain onFailure(FinishFunctionUnit<Context> failureFunctionUnit) {
        this.failureFunctionUnit = failureFunctionUnit;
        return this;
    }

    public FunctionChain onSuccess(FinishFunctionUnit<Context> successFunctionUnit) {
        this.successFunctionUnit = successFunctionUnit;
        return this;
    }
}
