/*
 * Gives typed access to a title, subtitle and caption plus a Container, all under a LinearLayout
 * root. bind checks the four children in order and throws naming the first absent id. It then
 * stores the root twice, once as root and once as footer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.ene.toro.widget.Container;

import resources.ResourceIds2;

public final class ContainerStatsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView caption;

    @NonNull
    public final Container container;

    /**
     * Refers to the same LinearLayout object as root, so any change made through either field
     * affects the single root view.
     */
    @NonNull
    public final LinearLayout footer;

    private ContainerStatsBinding(@NonNull LinearLayout root, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull TextView caption, @NonNull Container container,
            @NonNull LinearLayout footer) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.container = container;
        this.footer = footer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContainerStatsBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. For example, if container is missing, id equals
        // ResourceIds2.container at the break, and the message names that id.
        missingId: {
            id = ResourceIds2.container_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds2.container_subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds2.container_caption;
            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = ResourceIds2.container;
            Container container = (Container) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root view itself carries an id and is exposed as a field as well
            LinearLayout footer = (LinearLayout) rootView;

            // Both root and footer receive rootView, because findChildViewById skips rootView
            // itself and could never find it by id. The casts throw ClassCastException if the root
            // is not a LinearLayout.
            return new ContainerStatsBinding((LinearLayout) rootView, title, subtitle, caption,
                    container, footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
