/*
 * Handles the reply to a request for the user's own rating as a feed author. On success it clears
 * the loading flag and empties the authors list. It then publishes one or two rating items,
 * depending on the period and the position, and resets the holder to reload from its first page.
 * On failure it reports the error through the holder's outer object and clears the loading flag.
 */
package ru.dalmenix.search2.repositories

import authoritems.DradeZaItem.PlaceItem
import authoritems.DradeZaItem.RatingItem
import app.sessionui.DradeZaViewModel
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetDradeZaCommand
import ru.dalmenix.search2.client.commands.GetMyRatingAsFeedAuthorCommand

class FeedRatingCallback(
    val viewModel: FeedRepository,
    val holder: DradeZaViewModel.Holder,
    val ratingCommand: GetMyRatingAsFeedAuthorCommand
) : CoreTaborClient.BaseCallback() {
    override fun onSuccess() {
        viewModel.loadingLiveData.l(false)
        val rating = ratingCommand.rating
        val position = ratingCommand.position
        val difference = ratingCommand.difference
        val profile = ratingCommand.target
        with(holder.outer) {
            authorsLiveData.l(null)
            // The flag on RatingItem is true, and a PlaceItem is added, only for TOTAL with a
            // positive position. For example, TOTAL with position 3 gives RatingItem(rating,
            // TOTAL, true) and PlaceItem(3, difference), while position 0 gives only the
            // RatingItem with false.
            when (period) {
                GetDradeZaCommand.SearchPeriod.TOTAL -> {
                    if (position > 0) {
                        ratingItemsLiveData.l(
                            listOf(
                                RatingItem(rating, period, true),
                                PlaceItem(position, difference)
                            )
                        )
                    } else {
                        ratingItemsLiveData.l(
                            listOf(
                                RatingItem(rating, period, false)
                            )
                        )
                    }
                }

                else -> {
                    // Every period other than TOTAL gets a single RatingItem with false, whatever
                    // its position.
                    ratingItemsLiveData.l(
                        listOf(
                            RatingItem(rating, period, false)
                        )
                    )
                }
            }
            // The page counter is reset before loading page 0, so later page loads continue from
            // the start.
            page = 0
            loadPage(0)
        }
    }

    override fun onFailure(error: TaborError) {
        holder.outer.errorLiveData.j(error)
        viewModel.loadingLiveData.l(false)
    }

}
