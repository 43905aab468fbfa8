/*
 * Copies a "+"-prefixed number to the clipboard and then shows a long toast. The text is built
 * only from the holder's codeState: code 7 gives "+7", and a null code gives just "+".
 */
package app.ui.phone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search.R;

public final class CopyPhoneAction implements Function0 {
    public final ViewGroup $view;
    public final ComposeViewHolder $viewState;

    public CopyPhoneAction(ViewGroup viewGroup, ComposeViewHolder composeViewHolder) {
        this.$view = viewGroup;
        this.$viewState = composeViewHolder;
    }

    @Override
    public final Object invoke() {
        ViewGroup viewGroup = this.$view;
        Context context = viewGroup.getContext();
        ComposeViewHolder composeViewHolder = this.$viewState;
        StringBuilder builder = new StringBuilder("+");
        Object code = composeViewHolder.codeState.getValue();
        if (code != null) {
            builder.append(code);
        }
        String phone = builder.toString();
        // If no clipboard service is available the copy is skipped, but the toast still appears.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", phone));
        }
        // Duration 1 is Toast.LENGTH_LONG. The message is the fixed registration_number_was_copied
        // string, not the copied text.
        Toast.makeText(viewGroup.getContext(), viewGroup.getContext().getString(R.string.registration_number_was_copied), 1).show();
        return Unit.a;
    }
}
