/*
 * Checks that SharedDataService keeps objects and byte arrays across instances built on the same
 * application context. It also checks that clearing a class removes its data, so a fresh instance
 * neither reports it nor loads it.
 */
package ru.dalmenix.search2.utils.utils

import android.app.Application
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalmenix.search2.data.UserData

@RunWith(RobolectricTestRunner::class)
class SharedDataServiceTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun savedDataSurvivesNewInstance() {
        val user = UserData().apply { login = "anna"; userId = 42 }
        // Each value is written by a separate instance and read by a third. The test therefore
        // passes only if the data lives in storage the instances share, not in one instance's
        // memory.
        SharedDataService(context, Gson()).saveData(UserData::class.java, user)
        SharedDataService(context, Gson()).saveBytes("avatar", byteArrayOf(1, 2, 3))

        val again = SharedDataService(context, Gson())
        val loaded = again.loadData(UserData::class.java)
        assertEquals("anna", loaded.login)
        assertEquals(42L, loaded.userId)
        assertArrayEquals(byteArrayOf(1, 2, 3), again.loadBytes("avatar"))
    }

    @Test
    fun clearedDataIsGone() {
        val service = SharedDataService(context, Gson())
        service.saveData(UserData::class.java, UserData().apply { login = "x" })
        service.clearData(UserData::class.java)
        assertFalse(SharedDataService(context, Gson()).hasData(UserData::class.java))
        // After clearData, loadData is expected to return null rather than an empty object.
        assertNull(SharedDataService(context, Gson()).loadData(UserData::class.java))
    }
}
