/*
 * Reports new text to the view's AutofillManager, with node.d as the virtual id; nothing happens
 * when node is null or no manager is returned.
 */
package app.cityinput

import android.view.View
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue

class AutofillNotifier(val node: h2.n_2?, val view: View) : (CharSequence) -> Unit {

    override fun invoke(value: CharSequence) {
        if(node != null){
            view.context.getSystemService(AutofillManager::class.java)?.notifyValueChanged(view, node.d, AutofillValue.forText(value))
        }
    }
}
