/*
 * Runs a unit's work off the main thread and then hands its outcome to the caller's result.
 * execute starts an AsyncTask whose background step calls executeAsync with a private result
 * object that only records flags. onPostExecute then reads those flags and calls the caller's
 * result: success if it was reported, else failure if it was reported, else nothing, which leaves
 * a chain waiting.
 */
package ru.dalmenix.search2.utils.function_chain_framework;

import android.os.AsyncTask;

public abstract class AsyncFunctionUnit<Context> implements FunctionUnit<Context> {
    @Override
    public final void execute(Context context, FunctionResult definedFunctionResult) {
        AsyncTask<Void, Void, AsyncFunctionResult> work = new AsyncTask<Void, Void, AsyncFunctionResult>() {
            @Override
            protected AsyncFunctionResult doInBackground(Void[] voids) {
                AsyncFunctionResult asyncFunctionResult = new AsyncFunctionResult();
                // executeAsync should report before it returns, because the flags are read only
                // once, in onPostExecute after this method ends.
                executeAsync(context, asyncFunctionResult);
                return asyncFunctionResult;
            }

            @Override
            protected void onPostExecute(AsyncFunctionResult asyncFunctionResult) {
                super.onPostExecute(asyncFunctionResult);
                // If both were reported, success wins.
                if (asyncFunctionResult.isSuccess) {
                    definedFunctionResult.success();
                } else if (asyncFunctionResult.isFailure) {
                    definedFunctionResult.failure();
                }
            }
        };
        work.execute();
    }

    protected abstract void executeAsync(Context context, FunctionResult asyncFunctionResult);

    private static class AsyncFunctionResult implements FunctionResult {
        boolean isSuccess;
        boolean isFailure;

        @Override
        public void success() {
            isSuccess = true;
        }

        @Override
        public void failure() {
            isFailure = true;
        }
    }
}
