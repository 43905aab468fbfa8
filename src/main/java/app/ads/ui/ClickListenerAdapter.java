/*
 * Bridges an Android View click to a Kotlin Function0; each onClick invokes the stored function
 * once and ignores the view.
 */
package app.ads.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final Function0 onClick;

    public ClickListenerAdapter(Function0 onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View view) {
        onClick.invoke();
    }

}
