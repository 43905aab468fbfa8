package app.emailchange;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.Toast;

import core.CallFragments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

import rm.o_2;

import ru.dalmenix.search.R;

public final class EmailConfirmAction implements Function0 {
    public final EmailChangeFragment.Mode mode;
    public final EmailChangeFragment fragment;
    public final f2_2 inputState;

    public EmailConfirmAction(EmailChangeFragment.Mode mode, EmailChangeFragment fragment, f2_2 inputState) {
        this.mode = mode;
        this.fragment = fragment;
        this.inputState = inputState;
    }

    @Override
    public final Object invoke() {
        if (this.mode != EmailChangeFragment.Mode.EMAIL_CONFIRM || Patterns.EMAIL_ADDRESS.matcher((String) this.inputState.getValue()).matches()) {
            Bundle arguments = this.fragment.getArguments();
            // Without FRAGMENT_WITH_RESULT_KEY in the arguments nothing is posted, but the dialog
            // is still dismissed below.
            if (arguments != null && arguments.containsKey("FRAGMENT_WITH_RESULT_KEY")) {
                o_2[] pairArr = new o_2[1];
                String value = (String) this.inputState.getValue();
                pairArr[0] = new o_2<>("INPUT_EXTRA", value);
                Bundle bundleOf = g5.d_2.b(pairArr);
                // The caller's ARGUMENTS_EXTRA bundle is sent back next to INPUT_EXTRA, and
                // requireArguments is reached only after the null check above has passed.
                bundleOf.putBundle("ARGUMENTS_EXTRA", this.fragment.requireArguments().getBundle("ARGUMENTS_EXTRA"));
                CallFragments.setFragmentResult(this.fragment, bundleOf);
            }
            this.fragment.dismiss();
            return Unit.INSTANCE;
        }
        Toast.makeText(this.fragment.getContext(), R.string.settings_email_change_infalid_format, 0).show();
        return Unit.INSTANCE;
    }
}
