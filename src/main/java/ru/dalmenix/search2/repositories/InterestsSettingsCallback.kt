/*
 * Applies the user's saved interest settings to the full interest list held by the handler. Each
 * interest becomes an adapter item, marked selected when its id is in the command's result. The
 * items are then handed to the view model. Both outcomes first post false to the repository's
 * loading state.
 */
package ru.dalmenix.search2.repositories

import app.alsavio.InterestAdapterData
import app.handlers.InterestsSettingsHandler
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetInterestsSettingsCommand
import ru.dalmenix.search2.data.feed.InterestData

class InterestsSettingsCallback(
    private val holder: FeedsRepository,
    private val itemsHolder: InterestsSettingsHandler,
    private val settingsCommand: GetInterestsSettingsCommand,
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(e: TaborError) {
        holder.loadingState.postValue(false)
        itemsHolder.viewModel.errorEvent.setValue(e)
    }

    override fun onSuccess() {
        holder.loadingState.postValue(false)
        val userInterests = settingsCommand.interests
        val viewModel = itemsHolder.viewModel

        /** Обработка полученных данных **/

        val interests = itemsHolder.interests.run {
            val interestsWithSelected = mapTo(ArrayList(size)) {
                InterestAdapterData(it.interest, it.interestId, userInterests.contains(it.interestId))
            }
            // If nothing matched, every item is marked selected instead. For example, saved ids []
            // over interests 1, 2, 3 give all three selected.
            interestsWithSelected.any(InterestAdapterData::selected).let {
                if (it) {
                    ArrayList(interestsWithSelected)
                } else {
                    ArrayList(interestsWithSelected.map { it.copy(selected = true) })
                }
            }
        }

        viewModel.adapterItems = interests
        // Each selected item is also added to the view model's select manager, which this code
        // adds to but never clears.
        interests.filter { it.selected }.forEach { viewModel.itemSelectManager.addItem(it) }
        viewModel.interestsLiveData.postValue(interests)
    }
}
