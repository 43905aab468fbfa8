/*
 * Shows a header and text from the fragment arguments inside a ContentDialog, with a button that
 * opens the VIP screen through TransitionManager and then closes the dialog. The arguments are
 * read lazily on first use in onCreateDialog, so the fragment must be built with newInstance.
 */
package ru.dalmenix.search2.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.dalmenix.search.databinding.DialogContentVipBinding
import app.delegates.ServiceDelegate
import app.transition.TransitionManager

class VipDialog : DialogFragment() {
    companion object {
        private const val VISIBILITY_GONE = 8
        /**
         * Both keys must be set here, because the lazy reads below use !! and throw if either
         * string is missing.
         */
        fun newInstance(header: String, text: String) = VipDialog().apply {
            arguments = bundleOf("HEADER_ARG" to header, "TEXT_ARG" to text)
        }
    }

    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    private val header by lazy { requireArguments().getString("HEADER_ARG")!! }
    private val text by lazy { requireArguments().getString("TEXT_ARG")!! }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogContentVipBinding.inflate(layoutInflater)
        binding.textView.text = text
        binding.hintTextView.text = ""
        binding.hintTextView.visibility = VISIBILITY_GONE
        binding.buyVipButton.setOnClickListener {
            // If the fragment has no activity attached, the click does nothing and the dialog
            // stays open.
            activity?.let {
                transitionManager.openVipScreen(it, false)
                dismiss()
            }
        }
        return ContentDialog(requireContext()).apply {
            setStyle(1)
            setHeader(header)
            setContent(binding.root)
        }
    }
}
