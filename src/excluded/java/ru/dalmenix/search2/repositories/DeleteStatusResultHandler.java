/*
 * Continues a status deletion once a boolean decision arrives. True sends a DeleteStatusCommand
 * through the repository's client, with a DeleteStatusRequestCallback built for the same status
 * and callback. False hands the stored error to the callback's onFailure.
 */
package ru.dalmenix.search2.repositories;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.comments.screen.CommentsCallback;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.DeleteStatusCommand;

public final class DeleteStatusResultHandler implements Function1 {
    public final CommentsCallback $callback;
    public final TaborError $error;
    public final long $statusId;
    public final StatusCommentsRepository this$0;

    public DeleteStatusResultHandler(StatusCommentsRepository statusCommentsRepository, long statusId, CommentsCallback commentsCallback, TaborError taborError) {
        this.this$0 = statusCommentsRepository;
        this.$statusId = statusId;
        this.$callback = commentsCallback;
        this.$error = taborError;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null or non-Boolean argument throws here, before either path runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        CommentsCallback commentsCallback = this.$callback;

        if (booleanValue) {
            // The status id reaches only the request callback; the command itself is built with no
            // arguments.
            this.this$0.client.request(this.this$0, new DeleteStatusCommand(), new DeleteStatusRequestCallback(this.this$0, this.$statusId, commentsCallback, false));
        } else {
            commentsCallback.onFailure(this.$error);
        }

        return Unit.INSTANCE;
    }
}
