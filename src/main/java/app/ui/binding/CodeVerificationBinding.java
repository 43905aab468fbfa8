/*
 * Holds typed references to the fourteen child views of a code-entry screen whose root is a
 * ScrollView, so callers reach them through public final fields instead of repeated lookups. The
 * only entry point is the static bind, which takes a view the caller has already inflated,
 * resolves each child by resource id in a fixed order and hands them to the private constructor.
 * The class has no inflate method of its own, so inflating the layout is left to the caller. Once
 * built, the references never change, since every field is final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.CodeInputView;
import ru.dalmenix.search2.widgets.TaborFooterWidget;

public final class CodeVerificationBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ScrollView rather
     * than plain View, so callers can use scroll methods without a cast.
     */
    @NonNull
    private final ScrollView root;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final CodeInputView codeInput;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final TextView resendText;
    @NonNull
    public final TaborFooterWidget footerWidget;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView counterText;
    /**
     * Filled in bind from the submitButton id, not from an id matching this field's name, so it is
     * whatever view the layout gives that id.
     */
    @NonNull
    public final PrimaryButtonL confirmButton;
    @NonNull
    public final TextView footerText;

    /**
     * Private so that instances come only from bind, which has already confirmed every argument is
     * non-null; the constructor just stores the references and checks nothing itself.
     */
    private CodeVerificationBinding(
        @NonNull final ScrollView rootView,
        @NonNull final TextView headerText,
        @NonNull final TextView subtitleText,
        @NonNull final TextView hintText,
        @NonNull final CodeInputView codeInput,
        @NonNull final TextView errorText,
        @NonNull final TextView timerText,
        @NonNull final TextView resendText,
        @NonNull final TaborFooterWidget footerWidget,
        @NonNull final TextView captionText,
        @NonNull final LinearLayout contentLayout,
        @NonNull final TextView messageText,
        @NonNull final TextView counterText,
        @NonNull final PrimaryButtonL confirmButton,
        @NonNull final TextView footerText
    ) {
        this.root = rootView;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.codeInput = codeInput;
        this.errorText = errorText;
        this.timerText = timerText;
        this.resendText = resendText;
        this.footerWidget = footerWidget;
        this.captionText = captionText;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.counterText = counterText;
        this.confirmButton = confirmButton;
        this.footerText = footerText;
    }

    /**
     * Narrows the View return type declared by ViewBinding to ScrollView through a covariant
     * override.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the children of rootView and
     * their descendants but never rootView itself, and returns null when rootView is not a
     * ViewGroup. The nested ifs stop at the first view that is missing. For example, if headerText
     * and subtitleText are found but hintText is not, id was last set to ResourceIds2.hintText, so
     * the exception names hintText.
     */
    @NonNull
    public static CodeVerificationBinding bind(@NonNull final View rootView) {
        // The id variable is reassigned before every lookup and read only by the final throw, so
        // each assignment must stay ahead of its lookup for the error message to name the right
        // view.
        int id = ResourceIds2.headerText;
        final TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            id = ResourceIds2.subtitleText;
            final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = ResourceIds2.hintText;
                final TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (hintText != null) {
                    id = ResourceIds2.codeInput;
                    // If the view under the codeInput id is not a CodeInputView, the cast fails
                    // here with ClassCastException before any later lookup runs.
                    final CodeInputView codeInput = (CodeInputView) ViewBindings.findChildViewById(rootView, id);
                    if (codeInput != null) {
                        id = ResourceIds2.errorText;
                        final TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (errorText != null) {
                            id = ResourceIds2.timerText;
                            final TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (timerText != null) {
                                id = ResourceIds2.resendText;
                                final TextView resendText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (resendText != null) {
                                    id = ResourceIds2.footerWidget;
                                    final TaborFooterWidget footerWidget = (TaborFooterWidget) ViewBindings.findChildViewById(rootView, id);
                                    if (footerWidget != null) {
                                        id = ResourceIds2.captionText;
                                        final TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (captionText != null) {
                                            id = ResourceIds2.contentLayout;
                                            final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (contentLayout != null) {
                                                id = ResourceIds2.messageText;
                                                final TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (messageText != null) {
                                                    id = ResourceIds2.counterText;
                                                    final TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (counterText != null) {
                                                        id = ResourceIds2.submitButton;
                                                        final PrimaryButtonL confirmButton = (PrimaryButtonL) ViewBindings.findChildViewById(rootView, id);
                                                        if (confirmButton != null) {
                                                            id = ResourceIds2.footerText;
                                                            final TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (footerText != null) {
                                                                // The cast to ScrollView runs only after all
                                                                // fourteen lookups succeed, so a root of another
                                                                // type passes every lookup and then fails here with
                                                                // ClassCastException rather than the
                                                                // NullPointerException below.
                                                                return new CodeVerificationBinding(
                                                                    (ScrollView) rootView,
                                                                    headerText,
                                                                    subtitleText,
                                                                    hintText,
                                                                    codeInput,
                                                                    errorText,
                                                                    timerText,
                                                                    resendText,
                                                                    footerWidget,
                                                                    captionText,
                                                                    contentLayout,
                                                                    messageText,
                                                                    counterText,
                                                                    confirmButton,
                                                                    footerText
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // full resource name for the message, and it throws Resources.NotFoundException itself if
        // rootView's resources do not know that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
