/*
 * Checks ProximitySensor against a proximity sensor that is added to Robolectric's shadow
 * SensorManager before each test. send builds one sensor event holding a single distance value and
 * delivers it to every registered listener. The test shows that readings are ignored until
 * setProximityActive(true), and that 0 and 0.4 read as Near while 5 reads as Far. Turning
 * proximity off while Near moves the state to Far, and later readings are ignored.
 */
package app.call

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.call.ProximitySensor.ProximityState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ProximitySensorTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var sensor: Sensor

    @Before
    fun addSensor() {
        // A fresh sensor for each test; send tags its events with this same instance.
        sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)
        shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(sensor)
    }

    private fun send(distance: Float) {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(manager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(distance)).build()
        )
    }

    @Test
    fun callScreenGoesNearAndFarOnlyWhileProximityIsActive() {
        val proximity = ProximitySensor(context)

        // Not in a call yet: a near reading changes nothing.
        send(0f)
        // The state is still null, not Far, because no reading was taken while inactive.
        assertNull(proximity.state.value)

        proximity.setProximityActive(true)
        send(0f)
        assertEquals(ProximityState.Near, proximity.state.value)
        send(5f)
        assertEquals(ProximityState.Far, proximity.state.value)

        // Ending the call's proximity mode while near turns the screen back on.
        send(0.4f)
        assertEquals(ProximityState.Near, proximity.state.value)
        proximity.setProximityActive(false)
        assertEquals(ProximityState.Far, proximity.state.value)
        send(0f)
        assertEquals(ProximityState.Far, proximity.state.value)
    }
}
