package app.flow;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import captcha.CaptchaDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityCallback implements Function1<Activity, Unit> {
    public final int kind;

    public ActivityCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Unit invoke(Activity activity) {
        // Kind 1 shows the captcha dialog on the given activity, which must be a FragmentActivity
        // or the cast throws.
        switch (this.kind) {
            case 1: {
                CaptchaDialogFragment fragment = new CaptchaDialogFragment();
                fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
