/*
 * Shows the bound cards in a RecyclerView under a header with a back action, driven by the uk.r_2
 * view model. onViewCreated binds the views, wraps the list in cardsSource, subscribes to the view
 * model's e and renders once. renderCards reads the view model state, builds one item per card
 * plus the add-card entry, stores them in cardsSource and notifies the adapter. binding and
 * cardsSource exist only between onViewCreated and onDestroyView.
 */
package app.bindcard

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.yandex.pay.core.ui.views.HeaderView
import ru.dalmenix.search.R

class CardListFragment : mk.e_2<uk.r_2>(R.layout.yandexpay_cards_list_fragment) {

    /**
     * Set in onViewCreated and cleared in onDestroyView so no views are held after destruction.
     */
    var binding: vj.h_2? = null
    /**
     * Holds the items, checked index and add-card entry written by renderCards; while null,
     * renderCards throws.
     */
    var cardsSource: ok.h_2? = null

    /**
     * Throws IllegalStateException on first access if the core component is still null.
     */
    val coreComponentLazy = lazy(LazyThreadSafetyMode.NONE, CoreComponentGetter())

    /**
     * Kept in this fragment's own ViewModelStore; the factory lambda runs on first access to
     * viewModel.value.
     */
    val viewModel = createViewModelLazy(
        uk.r_2::class,
        ViewModelStoreProducer(FragmentOwnerProducer(this)),
        {
            val application = requireActivity().application
            // The cast throws ClassCastException if b holds anything other than uk.x_2.
            val value = b.value as uk.x_2
            val d = coreComponentLazy.value.a()
            uk.r_2.a_2(application, value, d)
        },
    )

    override fun onDestroyView() {
        // After this, a late renderCards call fails on requireNotNull instead of touching
        // destroyed views.
        binding = null
        cardsSource = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views are looked up by ID and a missing one throws with its resource name before
        // any binding is stored.
        val cardsList = (app.binding.o_2.b(R.id.yandexpay_cards_list, view) as RecyclerView?).let {
            when(it) {
                null -> throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                    R.id.yandexpay_cards_list
                ))
                else -> it
            }
        }
        val header = (app.binding.o_2.b(R.id.yandexpay_header_view, view) as HeaderView?).let {
            when(it) {
                null -> throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                    R.id.yandexpay_header_view
                ))
                else -> it
            }
        }
        // The root view must be a LinearLayout, or the cast throws.
        binding = vj.h_2(view as LinearLayout, cardsList, header)

        // Created before the observer below, since every emission calls renderCards, which
        // requires it.
        cardsSource = ok.h_2(cardsList)

        // Bound to viewLifecycleOwner so updates stop with the view; the emitted Int is ignored.
        viewModel.value.e.f(viewLifecycleOwner, CardListRefreshObserver(this@CardListFragment))
        val value = viewModel.value
        val headerView = requireNotNull(binding).b
        // Wraps a reference to the view model's closeWithBackButton as the header's back action.
        val backAction = qk.d0_2.a_2.a_3(
            uk.u_2(0, value, uk.r_2::class.java, "closeWithBackButton", "closeWithBackButton()V", 0)
        )
        qk.d0_2.a(backAction, headerView)
        // Renders the current state at once instead of waiting for the first emission.
        renderCards()
    }

    /**
     * Rebuilds every card item from the view model state d(); requires onViewCreated to have run.
     */
    fun renderCards() {
        val value = viewModel.value
        val cardsSource = requireNotNull(this.cardsSource)
        val cardList = cardsSource.a_5

        val state = value.d()
        val checkedIndex = state.b
        // A null card list renders as empty, leaving only the add-card row.
        val bindCards = state.a ?: emptyList()
        // Bundles cards and checked index with references to selectItem and selectAddNewItem; the
        // per-item handlers and the add-card entry a2.c come from it.
        val a2 = qk.m_2.b_2(
            bindCards,
            checkedIndex,
            uk.s_2(1, value, uk.r_2::class.java, "selectItem", "selectItem(I)V", 0),
            uk.t_2(0, value, uk.r_2::class.java, "selectAddNewItem", "selectAddNewItem()V", 0),
        )

        val cardsPresenter = value.g
        val bindedCards = bindCards.mapIndexed { index, card ->
            val item = qk.m_2.a_2()
            item.c = pk.c_2.a_2.None
            item.d = ""
            item.e = ""
            item.g = qk.l_2.f
            // Only the card whose index equals checkedIndex is passed as checked, e.g.
            // checkedIndex 1 checks the second card.
            cardsPresenter.a.a(qk.f_2.a_2.b_2(card, checkedIndex == index, qk.n_2(a2, index)), item)
            item
        }

        cardsSource.b = bindedCards
        // A full refresh is requested on every render, so all rows rebind.
        cardList.adapter?.notifyDataSetChanged()

        val prevIndex = cardsSource.c
        val newIndex = checkedIndex

        cardsSource.c = newIndex
        // Compares with the index saved by the previous render; a change from 0 to 2 notifies rows
        // 0 and 2.
        if (prevIndex != newIndex) {
            cardList.adapter?.notifyItemChanged(prevIndex)
            cardList.adapter?.notifyItemChanged(newIndex)
        }

        // The adapter reads this entry from cardsSource.d when it binds the row at position size.
        cardsSource.d = a2.c
    }

    companion object
}
