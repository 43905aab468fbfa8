/*
 * Hosts the appearance screen. Its view is built by k6.a_2.a from a slot wrapping a
 * ChatContentRenderer for this fragment, and the view model comes lazily from viewModels(). On
 * each pause the fragment reads currentSettings(). Only when that triple differs from themeState
 * does it store the triple there and then post a closed event with the bubble theme, background
 * and text size, so repeated pauses without changes post nothing.
 */
package app.cytatro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.fragment.ApplicationFragment
import app.screens.RedditViewModelApi
import app.screens.ViewHostListener
import ui.slots.h_2

class CytaTroFragment : ApplicationFragment(), RedditViewModelApi, ViewHostListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return k6.a_2.a(this, h_2(-1639612107, ChatContentRenderer(this, 0), true))
    }

    override fun onPause() {
        super.onPause()
        val v = getViewModel()
        val n = v.currentSettings()
        // Report only settings that changed since the last report
        if (n == v.themeState) {
        } else {
            val (bubbleTheme, backgroundTheme, textSizeOption) = n
            v.themeState = n
            v.metricaRepository.postCytaTroClosed(bubbleTheme, backgroundTheme, textSizeOption)
        }
    }

    private val viewModelProvider: CytaTroViewModel by viewModels()

    fun getViewModel() = viewModelProvider

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
