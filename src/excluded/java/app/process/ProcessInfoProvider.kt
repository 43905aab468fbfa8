/*
 * Describes this app's processes as built c_2 records. getSameUidProcesses asks ActivityManager
 * for running processes, keeps those sharing the app's uid and flags the one whose name matches
 * the application's process name. getCurrentProcess picks the entry with the caller's pid, or
 * builds one itself when the system list lacks it.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import eh.e1_2
import eh.s0_2

object ProcessInfoProvider {
    @JvmStatic
    fun getSameUidProcesses(
        context: Context
    ): List<e1_2.e_2.d_2.a_2.c_2> {
        val currentUid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty list instead of an
        // error, and null entries are dropped.
        return activityManager?.runningAppProcesses.orEmpty().filterNotNull().filter {
            it.uid == currentUid
        }.map {
            val isCurrentProcess = it.processName == currentProcessName
            s0_2.a_2().apply {
                a = it.processName ?: throw NullPointerException("Null processName")
                b = it.pid
                // OR-ing 1, 2 and 4 after the pid, importance and current-flag setters leaves the
                // low three bits of e set whatever it started as, e.g. 0 ends as 7.
                e = (e.toInt() or 1).toByte()
                c = it.importance
                e = (e.toInt() or 2).toByte()
                d = isCurrentProcess
                e = (e.toInt() or 4).toByte()
            }.a()
        }
    }

    fun getCurrentProcess(
        context: Context
    ): e1_2.e_2.d_2.a_2.c_2 {
        val currentProcessId = Process.myPid()
        return getSameUidProcesses(context).find {
            it.b() == currentProcessId
        } ?: run {
            val processName =
                when {
                    // Levels above 33 read the name from Process, levels 28 to 33 use
                    // Application.getProcessName with null mapped to an empty string, and older
                    // levels get an empty name.
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> {
                        Process.myProcessName()
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        Application.getProcessName() ?: ""
                    }
                    else -> {
                        ""
                    }
                }
            s0_2.a_2().apply {
                a = processName
                b = currentProcessId
                e = (e.toInt() or 1).toByte()
                // The fallback record has importance 0, is not marked current, and sets the same
                // three bits in e.
                c = 0
                d = false
                e = (e.toInt() or 2 or 4).toByte()
            }.a()
        }
    }
}
