/*
 * Runs a function unit's work off the main thread. execute starts an AsyncTask whose background
 * step calls executeAsync with a result object that only records the outcome; when the task posts
 * back, that outcome is passed on to the chain's result. Subclasses must report through the given
 * result before executeAsync returns, because only what is recorded by then is passed on.
 */
package org.quanotro.function_chain_framework;

import android.os.AsyncTask;

public abstract class AsyncFunctionUnit<Context> implements FunctionUnit<Context> {
    @Override
    public final void execute(final Context context, final FunctionResult functionResult) {
        AsyncTask<Void, Void, AsyncFunctionResult> asyncTask = new AsyncTask<Void, Void, AsyncFunctionResult>() {
            @Override
            protected AsyncFunctionResult doInBackground(Void... args) {
                AsyncFunctionResult asyncFunctionResult = new AsyncFunctionResult();
                executeAsync(context, asyncFunctionResult);
                return asyncFunctionResult;
            }

            @Override
            protected void onPostExecute(AsyncFunctionResult asyncFunctionResult) {
                super.onPostExecute(asyncFunctionResult);
                // If executeAsync reported both outcomes, success wins. If it reported neither,
                // the chain gets no callback and goes no further.
                if (asyncFunctionResult.isSuccess) {
                    functionResult.success();
                } else if (asyncFunctionResult.isFailure) {
                    functionResult.failure();
                }
            }
        };
        asyncTask.execute();
    }

    protected abstract void executeAsync(Context context, FunctionResult functionResult);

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
