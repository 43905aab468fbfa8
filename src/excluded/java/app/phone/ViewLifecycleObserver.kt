package app.phone

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Drops the held adapter once the fragment's view is destroyed.
class ViewLifecycleObserver(
    private val fragment: ChangePhoneFragment,
    private val holder: ChangePhoneFragment.AdapterHolder
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // Removes itself so it runs only once; clearing the holder releases the adapter with the
        // view.
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        holder.adapter = null
    }
}
