/*
 * Click listener bound to one QuasaRex entry of a MethodsAdapter. It marks that method as the
 * adapter's selection and reports it through the adapter's onMethodSelected callback.
 */
package app.dialog;

import android.view.View;

import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.dialogs.SelectSendCodeTypeActivity;

public final class QuasaRexClickListener implements View.OnClickListener {
    public final QuasaRex method;
    public final SelectSendCodeTypeActivity.MethodsAdapter adapter;

    public QuasaRexClickListener(SelectSendCodeTypeActivity.MethodsAdapter methodsAdapter, QuasaRex quasaRex) {
        this.adapter = methodsAdapter;
        this.method = quasaRex;
    }

    @Override
    public final void onClick(View view) {
        SelectSendCodeTypeActivity.MethodsAdapter methodsAdapter = this.adapter;
        QuasaRex quasaRex = methodsAdapter.selectedMethod;
        QuasaRex quasaRex2 = this.method;
        // The values are compared by reference, and notifyDataSetChanged rebinds the rows only
        // when the selection changes. Clicking the already selected entry skips the rebind but
        // still reports the method below.
        if (quasaRex != quasaRex2) {
            methodsAdapter.selectedMethod = quasaRex2;
            methodsAdapter.notifyDataSetChanged();
        }
        methodsAdapter.onMethodSelected.invoke(quasaRex2);
    }
}
