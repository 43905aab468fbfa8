/*
 * Turns the screen off while the phone is held against something during a call, using a
 * proximity-screen-off wake lock driven by the proximity sensor. The listener is registered in the
 * constructor and removed by release. Near readings only take effect after
 * setProximityActive(true). state becomes Near when the lock is taken and Far when it is let go,
 * and stays null until the first such change.
 */
package app.call

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("DEPRECATION")
class ProximitySensor(
    context: Context,
) {
    enum class ProximityState {
        Near, Far
    }

    val state = MutableStateFlow<ProximityState?>(null)

    private val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            if (sensorEvent.sensor.type == Sensor.TYPE_PROXIMITY) {
                val distance = sensorEvent.values[0]

                // Readings within ±0.5 count as near
                val hasEntered = distance >= -0.5f && distance <= 0.5f

                // A reading of 0.0 is near and 5.0 is far. Near acts only when proximity is
                // enabled and the lock is not yet held, so repeated near readings never stack
                // acquisitions; with no wake lock nothing happens.
                if(hasEntered) {
                    if(isProximityActive && wakeLock?.isHeld == false){
                        acquireWakeLock()
                        state.value = ProximityState.Near
                    }
                } else {
                    // Far releases whether or not proximity is enabled, but only while the lock is
                    // held, so releases never outnumber acquisitions.
                    if(wakeLock?.isHeld == true){
                        releaseWakeLock()
                        state.value = ProximityState.Far
                    }
                }
            }
        }
    }

    private val sensorManager: SensorManager? = context
        .getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    private val proximitySensor: Sensor? = sensorManager
        ?.getDefaultSensor(Sensor.TYPE_PROXIMITY)

    private val wakeLock: PowerManager.WakeLock? = (context
        .getSystemService(Context.POWER_SERVICE) as? PowerManager)
        ?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "voicecall:proximity")

    private var proximityActive = false

    init {
        proximitySensor?.let {
            sensorManager?.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * Disabling while the screen is off releases at once and reports Far; enabling waits for the
     * next near reading.
     */
    fun setProximityActive(value: Boolean) {
        proximityActive = value
        if(!value && wakeLock?.isHeld == true){
            releaseWakeLock()
            state.value = ProximityState.Far
        }
    }

    val isProximityActive: Boolean
        get() = proximityActive

    /**
     * Stops listening to the sensor; the owner calls it when it is destroyed.
     */
    fun release() {
        sensorManager?.unregisterListener(sensorListener)
    }

    /*** Wake lock ***/

    private fun acquireWakeLock() {
        // If no far reading arrives first, the system drops the lock by itself after 600000 ms.
        wakeLock?.acquire(10*60*1000L /*10 minutes*/)
    }

    private fun releaseWakeLock() {
        wakeLock?.release()
    }
}
