/*
 * Fragment that inflates its view binding and returns the root as its view; the return type is
 * narrowed to LinearLayout, which the binding's root type allows.
 */
package ru.dalmenix.search2.activities.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import ru.dalmenix.search.databinding.CloudsTopSubscribeInfoSettingsFragmentBinding

class CloudsTopSubscribeInfoSettingsFragment : Fragment() {
    private var binding: CloudsTopSubscribeInfoSettingsFragmentBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): LinearLayout {
        val localBinding = CloudsTopSubscribeInfoSettingsFragmentBinding.inflate(inflater, container, false)

        // Stored in a field before returning, so the binding outlives this method.
        binding = localBinding

        return localBinding.root
    }
}
