/*
 * Gathers signs that the app runs on an emulator, a rooted or Magisk-modified system, or a
 * debug-enabled build, and bundles them into one Status. collectStatus is the only entry point
 * that runs every check. Each check reads Build fields, tests fixed file paths, scans /proc, or
 * runs external commands through getProp and runCmd. The object keeps no state, so every call
 * repeats all file and process work on the calling thread. Failures inside checks turn into false
 * or null and are never thrown to the caller.
 */
package ru.dalmenix.search2.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale

object SecurityChecks {

    /**
     * The "Strong" flags come from direct markers such as known files or build tokens, while the
     * "Suspicious" flags come from weaker hints; callers decide how to weigh each group.
     */
    data class Status(
        val isEmulatorStrong: Boolean,
        val isEmulatorSuspicious: Boolean,
        val isRootStrong: Boolean,
        val isRootSuspicious: Boolean,
        val isMagiskDetected: Boolean,
        val isAdbEnabled: Boolean,
        val isSystemDebuggableOrInsecure: Boolean
    )

    fun isAdbEnabled(context: Context): Boolean {
        return try {
            // A missing setting falls back to 0 and so reads as disabled, and only the exact value
            // 1 counts as enabled.
            Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        } catch (_: Throwable) {
            false
        }
    }

    fun isSystemDebuggableOrInsecure(): Boolean {
        // If getProp fails it returns null, so the comparison is false and the property is treated
        // as not set.
        val debuggable = getProp("ro.debuggable")?.trim() == "1"
        val secure = getProp("ro.secure")?.trim() == "0"
        return debuggable || secure
    }

    /**
     * No result is cached, so each call rescans files and /proc and spawns several processes; keep
     * it off latency-sensitive threads.
     */
    fun collectStatus(context: Context): Status {
        val emuStrong = isEmulatorStrong()
        val emuSusp = isEmulatorSuspicious()
        val (rootStrong, rootSusp) = checkRoot()
        val magisk = checkMagisk()
        val adb = isAdbEnabled(context)
        val sys = isSystemDebuggableOrInsecure()

        return Status(
            isEmulatorStrong = emuStrong,
            isEmulatorSuspicious = emuSusp,
            isRootStrong = rootStrong,
            isRootSuspicious = rootSusp,
            isMagiskDetected = magisk,
            isAdbEnabled = adb,
            isSystemDebuggableOrInsecure = sys
        )
    }

    // ---------- внутренние методы -----------

    private fun isEmulatorStrong(): Boolean {
        // Null fields become empty strings and all fields use Locale.ROOT lowercasing, so matching
        // does not depend on the device language.
        val fp = (Build.FINGERPRINT ?: "").lowercase(Locale.ROOT)
        val model = (Build.MODEL ?: "").lowercase(Locale.ROOT)
        val product = (Build.PRODUCT ?: "").lowercase(Locale.ROOT)
        val brand = (Build.BRAND ?: "").lowercase(Locale.ROOT)
        val device = (Build.DEVICE ?: "").lowercase(Locale.ROOT)
        val hardware = (Build.HARDWARE ?: "").lowercase(Locale.ROOT)
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)

        val tokens = listOf(
            "generic",
            "google_sdk",
            "sdk_gphone",
            "emulator",
            "android_sdk_built_for_x86",
            "genymotion",
            "goldfish",
            "ranchu"
        )

        // Plain substring match on every field: a model "sdk_gphone64_x86_64" contains
        // "sdk_gphone" and sets buildHit.
        val buildHit = listOf(fp, model, product, brand, device, hardware, manufacturer)
            .any { s -> tokens.any { t -> s.contains(t) } }

        // This runs even when buildHit is already true, so the file probes always cost their time.
        val qemuHit = checkQemuFiles()

        return buildHit || qemuHit
    }

    /**
     * Only four fields are checked here; FINGERPRINT, DEVICE and HARDWARE are not.
     */
    private fun isEmulatorSuspicious(): Boolean {
        val arr = listOf(
            Build.MODEL ?: "",
            Build.PRODUCT ?: "",
            Build.BRAND ?: "",
            Build.MANUFACTURER ?: ""
        ).map { it.lowercase(Locale.ROOT) }

        val markers = listOf("vbox", "virtualbox", "ldplayer", "bluestacks", "nox", "memu")
        // A short marker such as "nox" matches any value that merely contains those letters.
        return arr.any { s -> markers.any { m -> s.contains(m) } }
    }

    private fun checkQemuFiles(): Boolean {
        val qemu = listOf(
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/dev/qemu_trace",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props"
        )
        // exists() also returns false when the process cannot see the path, so a hidden file
        // counts as absent.
        return qemu.any { File(it).exists() }
    }

    private fun checkRoot(): Pair<Boolean, Boolean> {
        // Strong: частые классические пути
        val suPaths = listOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/su",
            "/system/usr/we-need-root/su"
        )
        val strongSuFile = suPaths.any { File(it).exists() }

        // Популярные Super-user apks
        val rootApkPaths = listOf(
            "/system/app/Superuser.apk",
            "/system/app/SuperSU",
            "/system/app/Superuser",
            "/system/app/Kinguser"
        )
        val strongApk = rootApkPaths.any { File(it).exists() }

        // Weak: наличие команды su/busybox через рантайм
        val suCmd = runCmd("which su")?.isNotBlank() == true
        val busyCmd = runCmd("which busybox")?.isNotBlank() == true

        val strong = strongSuFile || strongApk
        val weak = suCmd || busyCmd

        // The first element is strong and the second is weak, which collectStatus relies on when
        // it destructures the pair.
        return strong to weak
    }

    private fun checkMagisk(): Boolean {
        // The checks are short-circuited in this order, so later, costlier probes are skipped once
        // a file hit is found.
        return checkMagiskFiles() || checkMagiskProcess() || checkMagiskProps()
    }

    private fun checkMagiskFiles(): Boolean {
        val paths = listOf(
            "/sbin/magisk",
            "/sbin/.magisk",
            "/sbin/.magisk/magisk",
            "/data/adb/magisk",
            "/data/adb/magisk.img",
            "/data/adb/modules",
            "/data/adb/modules/magiskhide",
            "/data/adb/modules/zygisk",
            "/cache/magisk.log",
            "/magisk"
        )
        return paths.any { File(it).exists() }
    }

    private fun checkMagiskProcess(): Boolean {
        val markers = listOf("magisk", "zygisk")
        return try {
            val procDir = File("/proc")
            if (!procDir.exists() || !procDir.isDirectory) false
            else {
                // If listFiles returns null, the result is false; entries with non-numeric names
                // are not process directories and are skipped.
                procDir.listFiles()?.any { pid ->
                    if (pid.name.toIntOrNull() == null) false
                    else {
                        val cmd = File(pid, "cmdline")
                        if (cmd.exists()) {
                            // cmdline holds arguments separated by NUL bytes, and contains() still
                            // finds a marker inside any argument.
                            val content = cmd.readText().lowercase(Locale.ROOT)
                            markers.any { m -> content.contains(m) }
                        } else false
                    }
                } ?: false
            }
        } catch (_: Throwable) { false }
    }

    private fun checkMagiskProps(): Boolean {
        // The full property dump is searched as one string, so a marker in any key or value
        // matches.
        val out = runCmd("getprop")?.lowercase(Locale.ROOT) ?: return false
        val markers = listOf("magisk", "zygisk")
        return markers.any { m -> out.contains(m) }
    }

    // -------- вспомогательные --------

    private fun getProp(name: String): String? {
        return try {
            // The array form passes the property name as a single argument, without splitting on
            // spaces.
            val p = Runtime.getRuntime().exec(arrayOf("getprop", name))
            val br = BufferedReader(InputStreamReader(p.inputStream))
            // Stdout is read to the end before waitFor, so the child cannot stall on a full pipe;
            // stderr is never read.
            val out = br.use { it.readText() }
            p.waitFor()
            out.trim()
        } catch (_: Throwable) {
            null
        }
    }

    private fun runCmd(cmd: String): String? {
        return try {
            // exec(String) splits the command on whitespace and runs it directly, with no shell,
            // so pipes and quoting do not work.
            val p = Runtime.getRuntime().exec(cmd)
            val br = BufferedReader(InputStreamReader(p.inputStream))
            val out = br.use { it.readText() }
            p.waitFor()
            out.trim()
        } catch (_: Throwable) {
            null
        }
    }
}
