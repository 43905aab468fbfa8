/*
 * Handles the reply to a friends-list request for one page. On failure it hands the error to the
 * owner and clears the loading flag. On success it turns the returned entries into profile data,
 * appends them to the owner's accumulated items and publishes only the new page through dataEvent.
 * Paging state comes from holder.page and the command's pagesCount.
 */
package ru.dalmenix.search2.repositories

import activities.store.give.ComposeNodeFactory
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.friends.GetFriendsCommand
import ru.dalmenix.search2.data.ProfileData

class GetFriendsCallback(private val holder: ComposeNodeFactory, private val getFriendsCommand: GetFriendsCommand) :
    CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        holder.owner.errorEvent.value = error
        holder.owner.loadingEvent.value = false
    }

    override fun onSuccess() {
        val list = getFriendsCommand.list
        val pagesCount = getFriendsCommand.pagesCount
        val page = holder.page
        val owner = holder.owner
        val items: ArrayList<ProfileData> = owner.items
        // page is zero-based, so with pagesCount 3 the last page is page 2, and only then is
        // paging stopped and pagingEvent fired with null.
        if (page + 1 == pagesCount) {
            owner.endReached = true
            owner.pagingEvent.value = null
        }
        val profileList: ArrayList<ProfileData> =
            ArrayList(list.mapTo(ArrayList(list.size)) { it.profileData })
        items.addAll(profileList)
        // The first page is also handed to setFirstPage.
        if (page == 0) {
            owner.setFirstPage(profileList)
        }
        owner.dataEvent.value = profileList
        owner.loadingEvent.value = false
    }
}
