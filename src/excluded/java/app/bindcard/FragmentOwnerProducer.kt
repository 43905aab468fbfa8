/*
 * Returns the same CardListFragment on each call, used as the owner of the card list view model.
 */
package app.bindcard

class FragmentOwnerProducer(
    val fragment: CardListFragment
) : () -> CardListFragment {

    override fun invoke(): CardListFragment {
        return fragment
    }
}
