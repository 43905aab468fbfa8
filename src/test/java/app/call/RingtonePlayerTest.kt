/*
 * Checks, on Robolectric's shadow AudioManager, that RingtonePlayer's speaker switch changes the
 * system audio state and its own speakerphone state together. Switching on sets
 * MODE_IN_COMMUNICATION and turns the speakerphone on. Switching off clears only the speakerphone,
 * and getSpeakerphoneState follows each change.
 */
package app.call

import android.app.Application
import android.content.Context
import android.media.AudioManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RingtonePlayerTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun speakerSwitchDuringCallPutsAudioInCommunicationModeAndReportsTheState() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val player = RingtonePlayer(context)
        // The player reports the speaker as off before any switch.
        assertFalse(player.getSpeakerphoneState().value)

        player.setSpeakerphone(true)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.mode)
        assertTrue(audioManager.isSpeakerphoneOn)
        assertTrue(player.getSpeakerphoneState().value)

        // Turning the speaker off keeps the call's communication mode.
        player.setSpeakerphone(false)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.mode)
        assertFalse(audioManager.isSpeakerphoneOn)
        assertFalse(player.getSpeakerphoneState().value)
    }
}
