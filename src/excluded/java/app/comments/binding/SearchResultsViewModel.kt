/*
 * Exposes the profile data that the profiles repository observes for the current user, plus
 * LiveData for results and errors. The init block observes the profile LiveData forever with
 * repositoryObserver. onCleared removes that observer, so the view model stays subscribed only
 * until it is cleared.
 */
package app.comments.binding

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class SearchResultsViewModel(private val resources: Resources?, private val mSearchData: SearchData):ViewModel()  {

    private val mProfilesRepo: ProfilesRepository by ServiceDelegate

    private val mAuthRepo: AuthorizationRepository by ServiceDelegate

    val profilesLiveData = mProfilesRepo.observe(mAuthRepo.currentUser)
    val searchResultsLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()

    private val repositoryObserver = Observer<Any?> { }

    init {
        profilesLiveData.observeForever(repositoryObserver)
    }

    override fun onCleared() {
        super.onCleared()
        profilesLiveData.removeObserver(repositoryObserver)
    }

}
