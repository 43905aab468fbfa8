/*
 * Runs a list of units in order on one shared context, and each unit's result callback decides
 * whether the next one starts. Units are added with next, and then execute starts the first. Each
 * success call moves the index on and runs the following unit, and the success callback runs once
 * the index passes the end. A failure runs the failure callback and stops. Once execution has
 * begun, the chain accepts no more units and cannot be started again.
 */
package org.quanotro.function_chain_framework;

import java.util.ArrayList;

public class FunctionChain<Context> {
    private final ArrayList<FunctionUnit<Context>> functionUnits;
    private final Context context;

    private FinishFunctionUnit<Context> successFunctionUnit;
    private FinishFunctionUnit<Context> failureFunctionUnit;

    /**
     * -1 means not started; after that it points at the unit now running.
     */
    private int index = -1;

    public FunctionChain(Context context) {
        this.functionUnits = new ArrayList<>();
        this.context = context;
    }

    public FunctionChain next(FunctionUnit<Context> unit) {
        if (index != -1) {
            throw new IllegalStateException("index != -1");
        }
        functionUnits.add(unit);
        return this;
    }

    public FunctionChain onSuccess(FinishFunctionUnit<Context> successFunctionUnit) {
        this.successFunctionUnit = successFunctionUnit;
        return this;
    }

    public FunctionChain onFailure(FinishFunctionUnit<Context> failureFunctionUnit) {
        this.failureFunctionUnit = failureFunctionUnit;
        return this;
    }

    public void execute() {
        if (index != -1) {
            throw new IllegalStateException("index != -1");
        }

        executeNext();
    }

    private void executeNext() {
        index++;

        // An empty chain reaches this on the first call (index 0 equals size 0), so it runs only
        // the success callback.
        if (index == functionUnits.size()) {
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
        functionUnits.get(index).execute(context, functionResult);
    }
}
