/*
 * Produces a value for one of two cases chosen by kind, casting target to match. Kind 0 asks a
 * runner's BundleWriter to fill a new Bundle. Any other kind passes NonExistingPassword to a
 * callback and returns Unit.
 */
package app.callbacks2;

import android.os.Bundle;

import bundles.BundleUtils;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordAction;

import state.BundleWriter;

import tuples.Pair;

public final class BundleProvider implements Function0 {
    public final int kind;
    public final Object target;

    public BundleProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                BundleWriter bundleWriter = ((ComposeFunctionRunner) target).writer;
                if (bundleWriter != null) {
                    // Starts from an empty Bundle, since the pair array has length zero.
                    Bundle bundle = BundleUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
                    bundleWriter.write(bundle);
                    // An empty Bundle is reported as null, the same as having no writer, so
                    // callers get null whenever nothing was written.
                    if (!bundle.isEmpty()) {
                        return bundle;
                    }
                }
                return null;
            }
            default: {
                ((Function1) target).invoke(RestorePasswordAction.NonExistingPassword.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
