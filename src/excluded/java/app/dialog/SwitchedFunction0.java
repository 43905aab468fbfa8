/*
 * Four kind-selected actions behind Function0: read a limit sheet's type argument, close a
 * create-post dialog with a result, or delegate to l51.a or tq3.l9. Each branch casts target to
 * the type its kind expects.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.Serializable;

import app.bundles.BundleBuilder;
import app.core.ValuePair;
import app.posts.CreatePostDialog;
import app.results.FragmentResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.l51;
import yads.tq3;

/** Runs one of several bundled actions, chosen by {@code kind}. */
public final class SwitchedFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Fragment sheet = (ProfileLimitSheet) target;
                    // Null when the arguments lack ARG_TYPE or hold another type; requireArguments
                    // throws if the sheet has no arguments bundle.
                    Serializable s = sheet.requireArguments().getSerializable("ARG_TYPE");
                    return s instanceof ProfileLimitSheet.LimitType ? (ProfileLimitSheet.LimitType) s : null;
                }
            case 1:
                {
                    DialogFragment dialog = (CreatePostDialog) target;
                    ValuePair[] pairs = new ValuePair[]{new ValuePair<>("extra.OPEN_CREATE_POST", Boolean.TRUE)};
                    // The result bundle carries extra.OPEN_CREATE_POST set to true and is
                    // delivered before the dialog is dismissed.
                    FragmentResults.deliverResult(dialog, BundleBuilder.bundleOf(pairs));
                    dialog.dismiss();
                    return Unit.INSTANCE;
                }
            case 2:
                return l51.a((l51) target);
            default:
                return tq3.l9((tq3) target);
        }
    }
}
