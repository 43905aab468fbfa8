/*
 * Returns one value chosen by kind: the text field's current editing value, a test id from a
 * fragment's arguments, or Boolean.TRUE after dismissing a dialog. For other kinds it returns the
 * result of a static helper.
 */
package ui.textfield.contextmenu;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import app.test.TestQuestionFragment;
import app.ui2.DismissibleDialog;

import kotlin.jvm.functions.Function0;

import reflect.KProperty;

import yads.tq3;

/** Supplies one of several values, chosen by {@code kind}. */
public final class ValueSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ValueSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((CardRenderer) this.target).controller.getValue();
            case 1:
                Fragment testQuestionFragment = (TestQuestionFragment) this.target;
                KProperty<Object>[] delegates = TestQuestionFragment.delegates;
                BaseBundle arguments = testQuestionFragment.getArguments();
                // A missing arguments bundle and a missing TEST_ID_ARG key both give -1.
                return Long.valueOf(arguments != null ? arguments.getLong("TEST_ID_ARG", -1L) : -1L);
            case 2:
                ((DismissibleDialog) this.target).dismiss();
                return Boolean.TRUE;
            default:
                return tq3.Y6((tq3) this.target);
        }
    }
}
