/*
 * Runs the authorization screen. In onCreate it gets two activity-result launchers from its view
 * model. In onViewCreated it binds the layout, shows the progress bar while the view model reports
 * loading, and launches the auth SDK with the configured scopes whenever the view model asks. On
 * first creation only, the start option from the arguments chooses between starting authorization
 * through the view model and launching user selection directly.
 */
package com.yandex.pay.core.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.yandex.pay.core.R
import com.yandex.pay.core.extensions.setVisible
import com.yandex.pay.core.viewmodels.AuthorizationViewModel
import factory.ViewModelFactory
import databinding.AuthorizationBinding
import auth.AuthComponent
import di.ClassicComponentProvider
import di.FragmentLazy
import kotlin.properties.Delegates

internal class AuthorizationFragment : BaseFragment<AuthorizationViewModel>(R.layout.yandexpay_fragment_authorization) {

    private var binding: AuthorizationBinding? = null

    private val authComponent: AuthComponent by FragmentLazy.create(this) {
        ClassicComponentProvider.fragmentComponent(this).authComponent()
    }

    /**
     * The view model is built through authComponent, which is resolved lazily from the
     * fragment-level component provider.
     */
    protected val viewModel: AuthorizationViewModel by viewModels {
        ViewModelFactory {
            authComponent.authorizationViewModel()
        }
    }

    private val scopes: Set<String>
        get() = resources.getStringArray(R.array.yandexpay_authsdk_scopes).toSet()

    private val requireBinding: AuthorizationBinding
        get() = requireNotNull(binding)

    /**
     * Both launchers are assigned in onCreate, and reading either one before that throws
     * IllegalStateException, as Delegates.notNull requires.
     */
    private var authSdkActivityLauncher: ActivityResultLauncher<Set<String>> by Delegates.notNull()

    private var selectUserActivityLauncher: ActivityResultLauncher<Set<String>> by Delegates.notNull()

    private fun applyLoading(show: Boolean) {
        requireBinding.yandexpayProgressBar.setVisible(show)
    }

    private fun launchAuthSdk() {
        authSdkActivityLauncher.launch(scopes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are obtained here, before onViewCreated, which is the first place either
        // one is launched.
        viewModel.registerAuthSdkLauncher(this)
            .also {
                authSdkActivityLauncher = it
            }
        viewModel.registerSelectUserLauncher(this)
            .also {
                selectUserActivityLauncher = it
            }
    }

    override fun onDestroyView() {
        // Cleared so the binding does not outlive the view, and requireBinding throws from this
        // point on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = AuthorizationBinding.bind(view)

        viewModel.loading().observe(viewLifecycleOwner) { show ->
            applyLoading(show)
        }

        viewModel.authSdkLaunches().observe(viewLifecycleOwner) {
            launchAuthSdk()
        }

        // Skipped when the fragment is restored from saved state, so it does not repeat
        // authorization or relaunch user selection.
        if (savedInstanceState == null) {
            when (getStartOptions(arguments)) {
                StartOptions.AUTHORIZATION -> viewModel.startAuthorization()
                StartOptions.SELECT_USERS -> selectUserActivityLauncher.launch(scopes)
            }
        }
    }

    public enum class StartOptions {
        AUTHORIZATION,
        SELECT_USERS
    }

    public companion object {
        private const val ARG_START_OPTIONS = "start_options"

        // Instance creators

        public fun newInstance(startOptions: StartOptions): AuthorizationFragment = AuthorizationFragment().apply {
            // Stored as a Serializable enum, and getStartOptions casts it back, so a missing
            // bundle or key makes that cast throw.
            arguments = bundleOf(ARG_START_OPTIONS to startOptions)
        }

        // Arguments getters

        public fun getStartOptions(bundle: Bundle?): StartOptions =
            bundle?.getSerializable(ARG_START_OPTIONS) as StartOptions
    }
}
