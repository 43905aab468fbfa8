/*
 * Base fragment that passes toolbar and activity calls up to the outermost ApplicationFragment,
 * then on to an ApplicationActivity host. attachToActivity and setToolBarActions climb the
 * parentFragment chain recursively, so only the top fragment reaches the activity.
 * deliverActivityResult holds a result in pendingResult while the fragment is not resumed, and
 * onResume replays it with RESULT_OK and clears it. Views added through registerView are gathered,
 * together with those of child ApplicationFragments, by collectAllViews.
 */
package app.activity.listeners

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import ru.dalmenix.search2.activities.application.ApplicationActivity

abstract class ApplicationFragment: CoreClientFragment() {
    data class ResumeActivityResult(val requestCode: Int, val resultCode: Int, val intent: Intent)

    /**
     * Only one result is held, so a second delivery before resume overwrites the first.
     */
    var pendingResult: ResumeActivityResult? = null
    val contentViews = ArrayList<View>()

    fun attachToActivity(){
        val parent = parentFragment
        // A nested fragment defers to its parent; if the top host is not an ApplicationActivity,
        // nothing is attached.
        if(parent is ApplicationFragment){
            parent.attachToActivity()
            return
        }
        val activity = activity
        (activity as? ApplicationActivity)?.attachFragment(this)
    }

    open fun handleBackPressed() = false

    open fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig? = null

    open fun onRawTouch(motionEvent: MotionEvent){}

    open fun onContentReady(){ }

    fun closeDrawer(){
        val activity = requireActivity()
        val layout = (activity as? GiftFragment)?.drawer()
        layout?.q(GravityCompat.START)
    }

    fun deliverActivityResult(requestCode: Int, intent: Intent){
        if(isResumed){
            onActivityResult(requestCode, Activity.RESULT_OK, intent)
        } else {
            pendingResult = ResumeActivityResult(requestCode, Activity.RESULT_OK, intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared after the replay, so a held result reaches onActivityResult at most once.
        pendingResult?.let {
            onActivityResult(it.requestCode, Activity.RESULT_OK, it.intent)
            pendingResult = null
        }
    }

    fun goBack(){
        // popBackStack after state is saved throws IllegalStateException, so the pop is skipped
        // rather than queued; with an empty back stack the hosting activity finishes instead.
        if(parentFragmentManager.backStackEntryCount > 0){
            if(!isStateSaved){
                parentFragmentManager.popBackStack()
            }
        }else{
            activity?.finish()
        }
    }

    fun collectAllViews(): ArrayList<View>{
        val result = ArrayList<View>()
        // Recursion runs through child ApplicationFragments only; the result lists this fragment's
        // own views first, then each child's views in childFragmentManager order.
        childFragmentManager.fragments.filterIsInstance<ApplicationFragment>().forEach {
            result.addAll(it.collectAllViews())
        }
        return (contentViews + result) as ArrayList<View>
    }

    fun setToolBarActions(actions: List<ToolBarAction>){
        val parent = parentFragment
        if(parent is ApplicationFragment){
            parent.setToolBarActions(actions)
            return
        }
        (activity as? ApplicationActivity)?.applyToolBarActions(actions)
    }

    fun registerView(view: View) {
        contentViews.add(view)
    }
}
