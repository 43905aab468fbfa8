/*
 * Click handler for a video item. In state 2 it forwards the holder's feedAction to the listener's
 * onPostAction. Otherwise, when the item is at least 0.999 visible in its parent, it fires
 * onVisible, hides the thumbnail and progress views, marks the feed action active and schedules
 * message 1001 on its handler 50 ms later.
 */
package app.ui.player;

import android.os.Handler;
import android.view.View;
import feed.ui.FeedCommentsAdapter;
import feed.FeedAction;
import visibility.VisibilityCalculator;

public final class ActionClickListener implements View.OnClickListener {
    public final VideoViewHolder holder;
    public final FeedCommentsAdapter.CommentActionsListener listener;

    public ActionClickListener(VideoViewHolder videoViewHolder, FeedCommentsAdapter.CommentActionsListener commentActionsListener) {
        this.holder = videoViewHolder;
        this.listener = commentActionsListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoViewHolder videoViewHolder = this.holder;
        if (videoViewHolder.state == 2) {
            this.listener.onPostAction(videoViewHolder.feedAction);
            return;
        }
        View itemView = videoViewHolder.itemView;
        // Only react when the item is almost fully visible.
        if (VisibilityCalculator.visibilityRatio(videoViewHolder, itemView.getParent()) >= 0.999d) {
            videoViewHolder.onVisible.invoke();
            // 8 is View.GONE, so both views also stop taking layout space.
            videoViewHolder.thumbnail.setVisibility(8);
            videoViewHolder.progressView.setVisibility(8);
            FeedAction feedAction = videoViewHolder.feedAction;
            // If feedAction or its handler is null, the views are still hidden but nothing is
            // scheduled.
            if (feedAction != null) {
                feedAction.active.set(true);
                Handler handler = feedAction.handler;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1001, 50L);
                }
            }
        }
    }
}
