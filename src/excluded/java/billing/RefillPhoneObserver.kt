/*
 * Sets the phone input, via wp.p_2.N, and the plus-prefixed code text from each value; null clears
 * both.
 */
package billing

import androidx.lifecycle.Observer

class RefillPhoneObserver(val fragment: RefillMobileFragment) : Observer<String?> {
    override fun onChanged(s: String?) {
        fragment.binding.refillForm.phoneInput.setText(if (s != null) wp.p_2.N(s, "7") else "")
        fragment.binding.phoneCode.codeText.setText(if (s != null) "+$s" else "")
    }
}
