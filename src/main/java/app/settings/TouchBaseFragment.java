/*
 * Base fragment that creates a TextInputHelper in onCreate. Subclasses register views with
 * registerTouchView, and interceptTouchEvent passes events to the helper, returning false before
 * onCreate has run.
 */
package app.settings;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.services.TextInputHelper;

public class TouchBaseFragment extends ru.dalmenix.search2.activities.BaseTaborFragment {
    private TextInputHelper touchInterceptor;

    public boolean interceptTouchEvent(MotionEvent event) {
        return (touchInterceptor != null) && touchInterceptor.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        touchInterceptor = new TextInputHelper(getActivity());
        super.onCreate(savedInstanceState);
    }

    /**
     * Call only after onCreate, since the helper does not exist before then.
     */
    protected void registerTouchView(View view) {
        touchInterceptor.registerView(view);
    }
}
