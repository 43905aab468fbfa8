/*
 * Fills a drawer header view with a profile fetched by GetDaySampleCommand and wires its clicks to
 * close the left drawer and open a screen. The view starts hidden in the constructor. Refresh
 * sends the request through CoreTaborClient with this controller as owner, and on success either
 * fills and shows the view or hides it when no profile came back. Pause passes the same owner to
 * unregisterCallbacks, so refresh and pause share that key.
 */
package ru.dalmenix.search.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.commands.GetDaySampleCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.VelsaVikView;
import ru.dalmenix.structures.ProfileData;

public class VelsaVikController {
    private final Activity activity;
    private final TransitionManager transitionManager;
    private final CoreTaborClient coreTaborClient;
    private final VelsaVikView velsaVikView;
    private final DrawerLayout drawerLayout;
    private final ImageLoader imageLoader;

    public VelsaVikController(final Activity activity, final TransitionManager transitionManager, final DrawerLayout drawerLayout,
                                final ImageLoader imageLoader, final CoreTaborClient coreTaborClient, final VelsaVikView velsaVikView) {
        this.activity = activity;
        this.transitionManager = transitionManager;
        this.drawerLayout = drawerLayout;
        this.imageLoader = imageLoader;
        this.coreTaborClient = coreTaborClient;
        this.velsaVikView = velsaVikView;
        // Hidden until a refresh succeeds with a profile, so no empty header is shown.
        velsaVikView.setVisibility(View.GONE);
    }

    public void refresh() {
        final GetDaySampleCommand getDaySampleCommand = new GetDaySampleCommand();
        coreTaborClient.request(this, getDaySampleCommand, new CoreTaborClient.DefaultCallback() {
            @Override
            public void onSuccess() {
                // The command object is kept in a final local so the callback can read its result
                // once the request has finished.
                final ProfileData profile = getDaySampleCommand.getProfile();
                if (profile != null) {
                    velsaVikView.setAvatar(profile.profileInfo.avatar, imageLoader);
                    velsaVikView.setUser(profile.profileInfo.gender, profile.profileInfo.name, profile.profileInfo.age);
                    velsaVikView.setLocation(profile.profileInfo.country, profile.profileInfo.city);
                    velsaVikView.setVisibility(View.VISIBLE);
                    // Both listeners close the left drawer before navigating; the first opens the
                    // shown profile by its id, the second opens the VelsaVik screen.
                    velsaVikView.setOnClickListener(v -> {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        transitionManager.openProfile(activity, profile.id);
                    });
                    velsaVikView.setVelsaVikOnClickListener(v -> {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        transitionManager.openVelsaVik(activity);
                    });
                    final String greeting = getDaySampleCommand.getGreeting();
                    // Both a null and an empty greeting go to disableGreeting.
                    if (greeting != null && !greeting.isEmpty()) {
                        velsaVikView.enableGreeting(greeting);
                    } else {
                        velsaVikView.disableGreeting();
                    }
                } else {
                    // A missing profile hides the view again, even if an earlier refresh had shown
                    // it.
                    velsaVikView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void pause() {
        coreTaborClient.unregisterCallbacks(this);
    }

    public void resume() {
    }
}
