/*
 * Runs one of two background jobs chosen by kind, using target and argument as that job's inputs.
 * Kind 0 launches a coroutine on the main context that resends a list of messages through a
 * MessageResender. Any other kind calls a Callable and hands its outcome to the ResultSink owned
 * by a TaskHolder.
 */
package app.handlers;

import context.CoroutineContextHolder;

import coroutines.ContentColor;
import coroutines.CoroutineLauncher;

import dispatch.Contexts;

import futures.ResultSink;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import tasks.TaskHolder;

public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MessageResender resender = (MessageResender) target;
                ArrayList list = (ArrayList) argument;
                CoroutineContextHolder coroutineContext = Contexts.main;
                ResendMessagesCoroutine block = new ResendMessagesCoroutine(list, resender, null);
                // run returns as soon as the coroutine is launched, without waiting for the resend
                // to finish.
                CoroutineLauncher.launch(ContentColor.scope, coroutineContext, null, block, 2);
                return;
            }
            default: {
                Callable callable = (Callable) target;
                // The sink comes from the TaskHolder's owner field.
                ResultSink resultSink = ((TaskHolder) argument).owner;
                // Completes the sink with the call's result or its failure.
                try {
                    resultSink.set(callable.call());
                } catch (Exception exception) {
                    resultSink.setException(exception);
                }
                return;
            }
        }
    }
}
