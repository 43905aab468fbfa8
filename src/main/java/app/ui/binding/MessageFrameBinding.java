/*
 * Wraps a FrameLayout root and the message TextView inside it. bind uses the root itself as the
 * content view and looks up only the text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

public final class MessageFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final TextView messageText;

    private MessageFrameBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout content,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.content = content;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageFrameBinding bind(@NonNull View root) {
        // The root serves directly as content because findChildViewById never returns the root
        // itself. This cast runs before any lookup, so a root that is not a FrameLayout fails at
        // once.
        FrameLayout content = (FrameLayout) root;
        int id = ResourceIds.messageText;
        TextView messageText = (TextView) ViewBindings.findChildViewById(root, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The same FrameLayout is passed twice, so getRoot and content return one object.
        return new MessageFrameBinding(content, content, messageText);
    }
}
