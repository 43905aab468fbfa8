/*
 * No-argument function whose behaviour depends on kind. Kind 0 fades the held
 * InputMessageFragment's message edit layout back in over 300 ms. One second later, on the
 * fragment's main handler, it either deletes the recorded file or runs a PendingFileCheck,
 * depending on how long the recording was. Any other kind passes the held object to tq3.w9 and
 * returns its result.
 */
package app.chat;

import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ChatInputBinding;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class ShowAnimationAction implements Function0 {
    public final int kind;
    public final Object t;

    public ShowAnimationAction(int kind, Object t) {
        this.kind = kind;
        this.t = t;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                InputMessageFragment inputMessageFragment = (InputMessageFragment) t;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
                ChatInputBinding binding = inputMessageFragment.getBinding();
                Handler handler = inputMessageFragment.mainHandler;
                ConstraintLayout constraintLayout = binding.messageEditLayout;
                ConstraintLayout constraintLayout2 = inputMessageFragment.getBinding().messageEditLayout;
                FadeInAnimation animation = new FadeInAnimation(constraintLayout2);
                animation.setDuration(300L);
                constraintLayout.startAnimation(animation);
                // Recordings shorter than 1.2 s are deleted instead of being kept
                if (inputMessageFragment.voiceRecorder.recordDuration < 1200L) {
                    File file = inputMessageFragment.recordingController.recordFile;
                    // With no recorded file there is nothing to delete, so the method returns once
                    // the fade has started.
                    if (file == null) return Unit.INSTANCE;

                    handler.postDelayed(new FileDeleteTask(file), 1000L);
                } else {
                    handler.postDelayed(new PendingFileCheck(inputMessageFragment), 1000L);
                }
                return Unit.INSTANCE;
            default:
                return tq3.w9((tq3) t);
        }
    }
}
