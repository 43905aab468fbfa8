/*
 * Shows the card list screen: once the view exists, it wraps the layout in a binding and a
 * CardsListView, lets the view model fill the header and the list, and redraws the list each time
 * the selected card index changes. The view model comes from a factory given the application, the
 * shared main view model and the metrics object from the core component. The binding and the list
 * view exist only between onViewCreated and onDestroyView, so the require helpers throw outside
 * that window.
 */
package com.yandex.pay.core.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.yandex.pay.core.LayoutIds
import com.yandex.pay.core.di.CoreComponent
import com.yandex.pay.core.di.CoreComponentHolder
import com.yandex.pay.core.extensions.lazyFrom
import com.yandex.pay.core.ui.views.CardsListView
import com.yandex.pay.core.viewmodels.CardsListViewModel
import la.CardsListBinding

internal class CardsListFragment : BaseFragment<CardsListViewModel>(LayoutIds.cardsList) {

    private val coreComponent: CoreComponent by lazyFrom(CoreComponentHolder::get)

    override val viewModel by viewModels<CardsListViewModel> {
        CardsListViewModel.CardsListViewModelFactory(
            application = requireActivity().application,
            mainViewModel = mainViewModel,
            metrica = coreComponent.metrica,
        )
    }

    private var binding: CardsListBinding? = null

    private var cardsListView: CardsListView? = null

    private fun requireBinding() = requireNotNull(binding)

    private fun requireCardsListView() = requireNotNull(cardsListView)

    private fun bindHeader() = viewModel.bindHeader(requireBinding().yandexpayHeaderView)

    private fun updateCardsList() = viewModel.bindCardsList(requireCardsListView())

    override fun onDestroyView() {
        // Dropping both references here lets the old view hierarchy be released while the fragment
        // instance itself lives on.
        binding = null
        cardsListView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = CardsListBinding.bind(view)
        cardsListView = CardsListView(requireBinding().yandexpayCardsList)

        // The observer is tied to viewLifecycleOwner, so it is scoped to this view rather than to
        // the whole fragment.
        viewModel.selectedCardIndex.observe(viewLifecycleOwner) {
            updateCardsList()
        }

        bindHeader()
        updateCardsList()
    }

    companion object Factory {
        fun newInstance(): CardsListFragment {
            return CardsListFragment()
        }
    }
}
