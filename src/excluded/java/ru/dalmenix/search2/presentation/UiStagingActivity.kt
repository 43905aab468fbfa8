package ru.dalmenix.search2.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import ru.dalmenix.search2.activities.BaseActivity
import ru.dalmenix.search2.presentation.ui.screens.DrawApp

class UiStagingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DrawApp supplies the whole UI for this activity; no layout is inflated.
        setContent {
            DrawApp()
        }
    }
}
