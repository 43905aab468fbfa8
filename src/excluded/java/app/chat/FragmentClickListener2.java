/*
 * Click handler that keeps a reference to one InputMessageFragment; on click it reads only the
 * static delegatedProperties array and the fragment's class.
 */
package app.chat;

import android.view.View;

public final class FragmentClickListener2 implements View.OnClickListener {
    public final InputMessageFragment fragment;

    public FragmentClickListener2(InputMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
        InputMessageFragment inputMessageFragment = fragment;
        inputMessageFragment.getClass();
    }
}
