/*
 * Turns the screen off while an object is near the proximity sensor, using a proximity screen-off
 * wake lock, and publishes Near or Far through stateFlow. The isActive setter registers or
 * unregisters the sensor listener. The listener takes the lock on near readings only while active
 * and drops it on any far reading. Services are looked up in init, and if the sensor or the power
 * service is missing, the null fields turn every step into a no-op. stateFlow stays null until the
 * first time the lock is taken or dropped.
 */
package ru.dalmenix.search2.adapters

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import kotlinx.coroutines.flow.MutableStateFlow

class ProximitySensorAdapter(context: Context) {
    private var sensorManager: SensorManager? = null
    private var proximity: Sensor? = null
    private var proximityWakeLock: PowerManager.WakeLock? = null

    val stateFlow = MutableStateFlow<State?>(null)

    /**
     * Setting true registers the listener, and setting false unregisters it and drops any held
     * lock.
     */
    var isActive = false
        set(value) {
            field = value
            if (value) {
                proximity?.let { sensor ->
                    sensorManager?.registerListener(
                            proximityListener,
                            sensor,
                            SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
            } else {
                sensorManager?.unregisterListener(proximityListener)
                // The local copy lets the mutable property be smart cast.
                val proximityWakeLock = proximityWakeLock
                if (proximityWakeLock != null && proximityWakeLock.isHeld) {
                    proximityWakeLock.release()
                    // Far is emitted only if a lock was held, so deactivating without a prior near
                    // reading leaves stateFlow unchanged.
                    stateFlow.value = State.Far
                }
            }
        }

    private val proximityListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
                val v = event.values[0]
                // A reading within -0.5 to 0.5 counts as near, for example 0.0 is near and 5.0 is
                // far.
                if (v >= -0.5f && v <= 0.5f) {
                    if (isActive) {
                        val proximityWakeLock = proximityWakeLock
                        if (proximityWakeLock != null && !proximityWakeLock.isHeld) {
                            // The ten-minute timeout lets the lock lapse if no far reading
                            // arrives, and the isHeld check prevents a second acquire and a
                            // duplicate Near.
                            proximityWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)
                            stateFlow.value = State.Near
                        }
                    }
                } else {
                    val proximityWakeLock = proximityWakeLock
                    if (proximityWakeLock != null && proximityWakeLock.isHeld) {
                        proximityWakeLock.release()
                        stateFlow.value = State.Far
                    }
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    init {
        // The safe casts leave the fields null when a service is unavailable.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        proximity = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        proximityWakeLock = (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.let {
            it.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "app:proximity")
        }
    }

    enum class State {
        Near,
        Far
    }
}
