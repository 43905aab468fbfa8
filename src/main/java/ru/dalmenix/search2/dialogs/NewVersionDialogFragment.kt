package ru.dalmenix.search2.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.links.LazyService
import app.transition.TransitionManager
import ru.dalmenix.search.databinding.FragmentNewVersionDialogBinding

/**
 * Tells that a newer version is out, with its what's-new text; the button opens the app's store
 * page. Shown under its simple class name as tag, which the rate-app prompt checks for.
 */
class NewVersionDialogFragment : DialogFragment() {
    private val transition by LazyService(TransitionManager::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNewVersionDialogBinding.inflate(inflater, container, false)
        val description = arguments?.getString(ARG_DESCRIPTION).orEmpty()
        binding.whatsNewView.text = description
        // Without a what's-new text only the button is shown.
        binding.whatsNewLayout.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
        binding.updateButton.setOnClickListener {
            transition.openAppStore(requireActivity())
            dismiss()
        }
        return binding.root
    }

    companion object {
        private const val ARG_DESCRIPTION = "ARG_DESCRIPTION"
        private const val ARG_VERSION = "ARG_VERSION"

        fun create(description: String?, version: String?): NewVersionDialogFragment = NewVersionDialogFragment().apply {
            arguments = bundleOf(ARG_DESCRIPTION to description, ARG_VERSION to version)
        }
    }
}
