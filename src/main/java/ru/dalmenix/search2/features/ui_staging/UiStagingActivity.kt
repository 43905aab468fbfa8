/*
 * Hosts a screen whose whole content is the composable lambda from UiStagingComposables, set once
 * the edge-to-edge base activity has run its own onCreate.
 */
package ru.dalmenix.search2.features.ui_staging

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.internal.StabilityInferred
import app.ui4.EdgeToEdgeActivity
import staging.UiStagingComposables

@StabilityInferred(parameters = 0)
class UiStagingActivity: EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = UiStagingComposables.uiStagingLambda)
    }
}
