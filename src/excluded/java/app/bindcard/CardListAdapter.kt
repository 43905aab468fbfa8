/*
 * Feeds a RecyclerView with card rows read from cardsSource.a() on every count and bind, plus a
 * trailing add-card row. onCreateViewHolder inflates each row and builds the shared presenter
 * once. onBindViewHolder sets card rows directly on the CardItemView and routes the add-card row
 * through that presenter.
 */
package app.bindcard

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yandex.pay.core.ui.views.CardItemView
import ru.dalmenix.search.R

class CardListAdapter(
    val cardsSource: ok.h_2,
) : RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {
    class CardViewHolder(val binding: vj.f_2) : RecyclerView.ViewHolder(binding.a)

    /**
     * Built in the first onCreateViewHolder; binding the add-card row relies on a holder having
     * been created first.
     */
    lateinit var presenter: qk.f_2

    // one extra item for adding a new card, unless five cards are shown
    override fun getItemCount(): Int = cardsSource.a().size.let { size ->
        if (size == 5) size else {
            size + 1
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val binding = holder.binding
        // The list is read again on each bind, so rows reflect whatever cardsSource holds at bind
        // time.
        val cards = cardsSource.a()
        val size = cards.size
        if (position < size) {
            val item = cards[position]
            binding.b.apply {
                setLoading(item.loading)
                setAccessoryType(item.accessoryType)
                setTitle(item.title)
                setSubtitle(item.subtitle)
                setImage(item.image)
                setOnClick(item.onClick)
                a()
            }
            return
        }
        // Only position == size reaches here; with 5 cards the count is 5, so this branch is never
        // hit.
        if (position < size + 1) {
            val item = cardsSource.d
            val context = holder.itemView.context
            // show add card at last position
            val title = context.getString(R.string.payment_card_list_new_card_action)
            presenter.a(qk.f_2.a_2.a_3(title, item), binding.b)
            return
        }
        // Reached only when a position past the add-card row is bound, e.g. position 7 with 5
        // cards.
        throw IndexOutOfBoundsException("position is greater than cards amount and extra items")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // The presenter needs parent.resources, so it is created on the first holder and reused
        // afterwards.
        if (!::presenter.isInitialized) {
            presenter = qk.f_2(
                parent.resources,
                pk.c_2.a_2.Checkmark,
            )
        }
        val view = com.google.android.material.datepicker.g_2.a(parent, R.layout.yandexpay_card_list_item, parent, false)
        // Fails fast with the resource name if the inflated row lacks the card view.
        val view1 = (app.binding.o_2.b(R.id.yandexpay_card_item, view) as CardItemView?).let {
            if (it == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.yandexpay_card_item))
            } else {
                it
            }
        }
        // The row root must be a ConstraintLayout; any other root type throws ClassCastException
        // here.
        val view2 = view as ConstraintLayout

        val binding = vj.f_2(view2, view1)

        return CardViewHolder(binding)
    }


}
