/*
 * A dialog fragment that inflates the restrictions explanation layout and closes itself when its
 * done button is tapped.
 */
package app.dialogs2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.dalmenix.search.databinding.FragmentRestrictionsExplanationDialogBinding

/**
 * Explains the limits on an author's posts; its button closes it.
 */
class InfoDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached here; the fragment manager adds the returned view itself.
        val binding = FragmentRestrictionsExplanationDialogBinding.inflate(inflater, container, false)
        binding.doneButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
