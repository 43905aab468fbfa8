package ru.dalmenix.search2.activities

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the view models of one user's screens, whose constructor takes the application and that
 * user's id.
 */
class UserViewModelFactory(
    private val application: Application,
    private val userId: Long
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(Application::class.java, Long::class.javaPrimitiveType).newInstance(application, userId)
    }
}
