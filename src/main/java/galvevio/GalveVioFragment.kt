/*
 * Lists profile sign-in sessions page by page and opens a session's details in a dialog whose
 * result ends that session. The view model drives the screen through live data: the clear and item
 * events fill the adapter, a deactivated event replaces one row, details arrive before the dialog
 * opens, and errors go to the transition service. The dialog is shown and listened to on
 * childFragmentManager, so its result comes back to this fragment.
 */
package galvevio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.transition.TransitionManager
import authactivity.AuthActivityAdapter
import resources.R
import ru.dalmenix.search.databinding.FragmentGalveVioBinding
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.common.viewBinding
import ru.dalmenix.search2.data.AuthActivityData

/**
 * Экран последних действий: сеансы входа в профиль. Выбранный сеанс открывается в диалоге, из
 * которого активный сеанс можно завершить.
 */
class GalveVioFragment : Fragment() {

    private val mTransition by ServiceDelegate(TransitionManager::class.java)

    val viewModel by viewModels<GalveVioViewModel>()

    private val binding: FragmentGalveVioBinding by viewBinding()

    /**
     * Made once per fragment instance and set on the list in onViewCreated; rows reach it only
     * through the view model's events observed below.
     */
    private val adapter = AuthActivityAdapter(::onItemClick)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_auth_activities, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvGalveVio.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGalveVio.adapter = adapter
        binding.rvGalveVio.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for at the end of the list while the server has more
                if (!recyclerView.canScrollVertically(1) && viewModel.loadMoreVisible.value == true && !viewModel.loading) {
                    viewModel.loadNextPage()
                }
            }
        })
        viewModel.loadingState.observe(viewLifecycleOwner, ::setVisibleState)
        viewModel.errorLive.observe(viewLifecycleOwner, ::showError)
        viewModel.clearEvent.observe(viewLifecycleOwner, ::clearItems)
        viewModel.itemsEvent.observe(viewLifecycleOwner, adapter::addItems)
        viewModel.deactivatedEvent.observe(viewLifecycleOwner) { adapter.replaceItem(it.first, it.second) }
        viewModel.detailsEvent.observe(viewLifecycleOwner, ::showDetails)
        // Uses the same childFragmentManager and request key as the dialog opened in showDetails;
        // the result carries the id of the session to delete.
        childFragmentManager.setFragmentResultListener(AuthActivityDialog.getRequestKey(), viewLifecycleOwner) { _, result ->
            viewModel.delete(AuthActivityDialog.getAuthId(result))
        }
        // Called after every observer is registered, so events posted by the first load find their
        // observers.
        viewModel.refresh()
    }

    private fun setVisibleState(visible: Boolean?) {
        // A null state hides the progress view, the same as false.
        binding.popProgressView.setVisible(visible == true)
    }

    /**
     * The event carries no value.
     */
    private fun clearItems(value: Void?) {
        adapter.clearItems()
    }

    private fun showError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    private fun showDetails(data: AuthActivityData) {
        AuthActivityDialog.show(childFragmentManager, null, data)
    }

    private fun onItemClick(data: AuthActivityData) {
        // Only requests the details; the dialog opens later, when detailsEvent delivers them to
        // showDetails.
        viewModel.loadDetails(data.id)
    }
}
