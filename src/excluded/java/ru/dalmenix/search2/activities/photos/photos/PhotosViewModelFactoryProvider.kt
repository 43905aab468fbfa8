/*
 * Holds a lambda that builds the view model and, on each invoke, passes it to viewModelFactory to
 * get a ViewModelProvider.Factory.
 */
package ru.dalmenix.search2.activities.photos.photos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.dalmenix.search2.common.viewModelFactory

class PhotosViewModelFactoryProvider<VM : ViewModel>(
   private val block: () -> VM
) {
   operator fun invoke(): ViewModelProvider.Factory {
      return viewModelFactory { block() }
   }
}
