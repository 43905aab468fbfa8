/*
 * Hosts one fragment from createFragment inside the single_frame_activity layout, which the
 * inherited setContentView places in the main content frame.
 */
package ru.dalmenix.search.activities.main;

import android.os.Bundle;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreFragment;

public abstract class SingleFrameActivity extends MainActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_frame_activity);
        // The fragment is added only on a fresh start, so a restored fragment is kept after
        // recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, createFragment())
                    .commit();
        }
    }

    /**
     * Called once per fresh creation to build the hosted fragment.
     */
    protected abstract CoreFragment createFragment();
}
