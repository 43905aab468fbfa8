/*
 * Binds RefillPlanAdapter rows in a Robolectric view tree and checks, for two plans, the price
 * text, whether the bonus is shown, and the click callback.
 */
package refill

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.R
import ru.dalmenix.search2.data.PlanData

@RunWith(RobolectricTestRunner::class)
class RefillPlanAdapterTest {

    /**
     * Each call creates a new holder under a fresh FrameLayout, with view type 0, and binds the
     * plan at position.
     */
    private fun bind(adapter: RefillPlanAdapter, position: Int): View {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun planShowsItsPriceInItsCurrencyAndHidesAZeroBonus() {
        // The fourth argument is 0 here and 5 in the plan below; the bonus view is hidden for 0
        // and shown for 5.
        val whole = PlanData(0, 149.0, 100, 0, 149.0, "rub")
        val fraction = PlanData(1, 2.5, 10, 5, 230.0, "usd")
        val adapter = RefillPlanAdapter().apply { setPlans(listOf(whole, fraction)) }
        var clicked: PlanData? = null
        adapter.setClickListener { clicked = it }

        val first = bind(adapter, 0)
        // The whole price 149.0 is shown with no decimals and with the currency upper-cased.
        assertEquals("149 RUB", first.findViewById<TextView>(R.id.price).text.toString())
        assertEquals(View.GONE, first.findViewById<View>(R.id.bonus).visibility)

        val second = bind(adapter, 1)
        // The fractional price 2.5 is shown with two decimals, as 2.50.
        assertEquals("2.50 USD", second.findViewById<TextView>(R.id.price).text.toString())
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.bonus).visibility)
        // A click on the row's root view hands the bound plan object itself to the listener.
        second.performClick()
        assertSame(fraction, clicked)
    }
}
