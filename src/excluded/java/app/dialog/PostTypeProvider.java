/*
 * No-argument callback with four behaviours chosen by kind. Kind 0 reads the DialogType stored
 * under ARG_TYPE in a DismissibleDialogFragment's arguments. Kind 1 posts a new UpdateFeedEvent on
 * an EventBus. Kind 2 reads extra.POST_ID from a SelectPostTypeActivity's intent. Any other kind
 * delegates to tq3.U7. The EventBus constructor always sets kind to 1.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import app.eventbus.EventBus;
import app.feed.events.UpdateFeedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity;

import yads.tq3;

public final class PostTypeProvider implements Function0 {

    public final int kind;
    public final Object source;

    public PostTypeProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    // the post id is accepted but not used
    public PostTypeProvider(EventBus eventBus, long filterPostId_of_visit) {
        this.kind = 1;
        this.source = eventBus;
    }

    public Object invoke() {
        Object source = this.source;

        switch (kind) {
            case 0:
                DismissibleDialogFragment fragment = (DismissibleDialogFragment) source;
                DismissibleDialogFragment.Companion ignore = DismissibleDialogFragment.COMPANION;
                Bundle requireArguments = fragment.requireArguments();
                Serializable postType = requireArguments.getSerializable("ARG_TYPE"); // can be null
                // Any value that is not a DialogType, such as a String or null, gives null, so
                // callers of kind 0 have to handle a null result.
                if (!(postType instanceof DismissibleDialogFragment.DialogType)) {
                    postType = null;
                }
                return (DismissibleDialogFragment.DialogType) postType;

            case 1: {
                EventBus eventBus = (EventBus) source;
                UpdateFeedEvent updateFeedAction = new UpdateFeedEvent();

                // Each invoke posts a new UpdateFeedEvent instance, so repeated calls post
                // separate events.
                eventBus.post(updateFeedAction);
                return Unit.INSTANCE;
            }

            case 2: {
                SelectPostTypeActivity activity = (SelectPostTypeActivity) source;

                Intent intent = activity.getIntent();
                // A missing extra gives 0L; the long is boxed to a Long on return.
                long longExtra = intent.getLongExtra("extra.POST_ID", 0L);

                return longExtra;
            }

            // Every kind other than 0, 1 and 2 treats source as a tq3.
            default: {
                tq3 eventSource = (tq3) source;
                return tq3.U7(eventSource);
            }
        }
    }
}
