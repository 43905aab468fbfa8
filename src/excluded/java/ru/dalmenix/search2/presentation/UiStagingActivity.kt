/*
 * Hosts the Compose tree rooted at DrawApp, set as content right after the EdgeToEdgeActivity base
 * onCreate runs.
 */
package ru.dalmenix.search2.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search2.presentation.ui.screens.DrawApp

class UiStagingActivity : EdgeToEdgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DrawApp()
        }
    }
}
