/*
 * Shows a chat header with username, online icon, avatar and a status area that holds one of three
 * frames: typing, online or last visit. The typing flag and the last online status live in fields.
 * Every change runs refreshFrame, which hides all frames and then shows one: typing wins, and
 * otherwise Offline selects the last-visit frame. showTyping can post a runnable on this view that
 * calls hideTyping, so typing clears itself after the given interval.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.joda.time.DateTime;

import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search.Utils;
import ru.dalmenix.structures.enums.OnlineStatus;

public class MessagesTitleView extends FrameLayout {
    private boolean typing;
    private TextView usernameView;
    private ImageView onlineStatusView;
    private TaborImageView avatarView;
    private TaborRelativeDateTimeView lastVisitFrameView;
    private View typingFrame;
    private View onlineFrame;

    private OnlineStatus onlineStatus;

    public MessagesTitleView(Context context) {
        super(context);
        init();
    }

    public MessagesTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessagesTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.messages_title, this);
        usernameView = (TextView) findViewById(R.id.username);
        onlineStatusView = (ImageView) findViewById(R.id.online_status);
        avatarView = (TaborImageView) findViewById(R.id.avatar);
        lastVisitFrameView = (TaborRelativeDateTimeView) findViewById(R.id.last_visit_frame);
        typingFrame = findViewById(R.id.typing_frame);
        onlineFrame = findViewById(R.id.online_frame);
    }

    public void setUsername(String username) {
        usernameView.setText(username);
    }

    /**
     * The icon updates at once. While typing is shown, the status area keeps the typing frame, and
     * the new status appears only when typing ends.
     */
    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
        Utils.setOnlineStatus(onlineStatusView, onlineStatus);
        refreshFrame();
    }

    /**
     * Posted by showTyping as the auto-hide timer; it runs only if nothing removes it first.
     */
    private final Runnable typingIntervalAction = new Runnable() {
        @Override
        public void run() {
            hideTyping();
        }
    };

    public void hideTyping() {
        // Cancelled before the early return, so a pending timer cannot fire after typing was
        // hidden by hand.
        removeCallbacks(typingIntervalAction);
        if (!typing) {
            return;
        }
        typing = false;
        refreshFrame();
    }

    public void showTyping(int typingInterval) {
        removeCallbacks(typingIntervalAction);
        // The interval is in milliseconds, and zero or less posts no timer, so typing stays until
        // hideTyping is called. Each call cancels the old timer first, so repeated calls push the
        // deadline back: calls at 0 and 2000 ms with 3000 ms each hide at 5000 ms.
        if (typingInterval > 0) {
            postDelayed(typingIntervalAction, typingInterval);
        }
        if (typing) {
            return;
        }
        typing = true;
        refreshFrame();
    }

    public void loadAvatar(ImageLoader imageLoader, String avatarUrl) {
        imageLoader.loadImageToTarget(avatarView, avatarUrl);
    }

    public void setLastVisitTime(DateTime lastVisitTime) {
        lastVisitFrameView.setDateTime(lastVisitTime);
    }

    private void refreshFrame() {
        hideAllFrames();
        if (typing) {
            showTypingFrame();
        } else {
            showOnlineStatusFrame();
        }
    }

    private void showTypingFrame() {
        hideAllFrames();
        typingFrame.setVisibility(VISIBLE);
    }

    private void showOnlineStatusFrame() {
        hideAllFrames();
        // Any status other than Offline, null included, shows the online frame.
        if(onlineStatus == OnlineStatus.Offline) {
            lastVisitFrameView.setVisibility(VISIBLE);
        } else {
            onlineFrame.setVisibility(VISIBLE);
        }
    }

    private void hideAllFrames() {
        lastVisitFrameView.setVisibility(GONE);
        typingFrame.setVisibility(GONE);
        onlineFrame.setVisibility(GONE);
    }
}
