/*
 * Inflates the LinearRootBinding layout as this fragment's view without attaching it to the
 * container, and holds the binding only while that view exists.
 */
package app.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui.binding.LinearRootBinding

class ContainerFragment : Fragment() {
    private var _binding: LinearRootBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        val binding = LinearRootBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view alive.
        _binding = null
    }
}
