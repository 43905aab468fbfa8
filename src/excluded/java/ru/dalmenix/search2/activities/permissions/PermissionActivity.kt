package ru.dalmenix.search2.activities.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import components.DialogKindVO.InfoDialogVO
import components.InfoDialog
import photo.DialogVO
import resources.StringResources
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search2.activities.NoStatusBarMarker
import app.theme.MainTheme

/**
 * Базовый класс для Activity, которая просит у пользователя одно или несколько разрешений.
 * Для каждого набора разрешений можно создать свой класс и реализовать метод [getConfig], возвращающий набор параметров.
 *
 * Для проверки разрешения следует использовать [areAllGranted] или [allPermissionsGranted].
 *
 * При отсутствии требуемых разрешений показывается собственное окно,
 * в зависимости от ситуации предлагающее запросить разрешения системным диалогом или перейти в настройки.
 */
abstract class PermissionActivity : EdgeToEdgeActivity(), NoStatusBarMarker {
    /**
     * With an empty list this returns true.
     */
    companion object {
        /**
         * Проверить, что все переданные разрешения имеются
         */
        fun areAllGranted(context: Context, permissions: List<String>) =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Параметры Activity
     * @param permissions набор разрешений, которые надо запросить
     */
    protected data class Config(
        val permissions: List<String>,
        val enabledText: String,
        val disabledText: String,
        val dontAskText: String,
        val enabledIconResource: Int,
        val disabledIconResource: Int
    )

    /**
     * Состояния собственного диалогового окна
     */
    private enum class PermissionState {
        ENABLED, DISABLED, DONTASK
    }

    /**
     * Параметры конкретной Activity
     */
    protected abstract fun getConfig(): Config

    /**
     * Состояние собственного диалога PermissionActivity
     */
    private var state: PermissionState? by mutableStateOf(null)

    /**
     * Запрашивались ли ранее все разрешения. Сработал системный диалог или нет - не важно
     */
    private val hasBeenAsked: Boolean
        get() {
            val sharedPreferences = getSharedPreferences("ASKED_PERMISSION", MODE_PRIVATE)
            // With an empty permission list this is true, and areAllGranted is also true, so such
            // an activity finishes as granted in onStart.
            return getConfig().permissions.all {
                sharedPreferences?.getBoolean(it, false) == true
            }
        }

    /**
     * Переход в настройки приложения
     */
    private fun openSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        )
        // Settings opens in a separate task; onStart re-checks the permissions when the user comes
        // back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Отметка, что Activity запрашивала разрешения.
     * Необходимо для случая полного отказа пользователя, чтобы можно было его перенаправить в настройки
     */
    private fun markAsked() {
        getConfig().permissions.forEach { permission ->
            getSharedPreferences("ASKED_PERMISSION", MODE_PRIVATE)?.edit()?.putBoolean(permission, true)?.apply()
        }
    }

    /**
     * Все ли разрешения получены
     */
    open fun allPermissionsGranted() = Companion.areAllGranted(this@PermissionActivity, getConfig().permissions)

    /**
     * Перейти в состояние "Разрешено"
     */
    private fun setStateEnabled() {
        state = PermissionState.ENABLED
    }

    /**
     * Перейти в состояние "Запрещено"
     */
    private fun setStateDisabled() {
        state = PermissionState.DISABLED
    }

    /**
     * Перейти в состояние "Запретить запросы". Отобразится кнопка для перехода в системные настройки приложения
     */
    private fun setStateDontAsk() {
        state = PermissionState.DONTASK
    }

    /**
     * Обработчик нажатия кнопки выдачи разрешения - показать системный диалог
     */
    open fun onGrantClicked() {
        // Hides the custom dialog while the system permission dialog is on screen.
        state = null
        ActivityCompat.requestPermissions(
            this@PermissionActivity,
            getConfig().permissions.toTypedArray(),
            1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the transparent dark bar styles apply from the first
        // frame.
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContent {
            DrawContent()
        }
    }

    /**
     * Обработка ответа пользователя в системном диалоге
     */
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the request code passed in onGrantClicked; other codes are left to the
        // superclass.
        if (requestCode == 1) {
            // Recorded before the result is handled so the next onStart can tell a permanent
            // refusal from a first launch.
            markAsked()
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                // A rationale still being allowed means the user may be asked again, so the retry
                // dialog is shown; otherwise the activity finishes as cancelled.
                if (getConfig().permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                    setStateDisabled()
                } else {
                    finishCancel()
                }
            } else if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                finishGranted()
            } else {
                finishCancel()
            }
        }
    }

    /**
     * Обновление состояния при возврате Activity в активное состояние
     */
    override fun onStart() {
        super.onStart()
        // Runs again on every return, e.g. from app settings, so a permission granted there
        // finishes the activity with RESULT_OK.
        state = null
        if (!allPermissionsGranted()) {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent refusal; hasBeenAsked separates the two, so the settings dialog
            // appears only after at least one system request.
            if (getConfig().permissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) } && hasBeenAsked) {
                setStateDontAsk()
            } else {
                setStateEnabled()
            }
        } else {
            finishGranted()
        }
    }

    @Composable
    private fun DrawContent() {
        MainTheme {
            // A local copy lets the delegated state property be smart-cast to non-null.
            val state = state
            if (state != null) {
                // Dismissing the dialog finishes the activity as cancelled.
                Dialog(::finishCancel) {
                    // Keyed on the state, so the dialog model is rebuilt only when the state
                    // changes.
                    val dialog = remember(state.ordinal) {
                        when (state) {
                            PermissionState.ENABLED -> DialogVO(
                                title = getConfig().enabledText,
                                image = getConfig().enabledIconResource,
                                onClose = ::finishCancel,
                                buttonText = getString(StringResources.modal_continue),
                                onButtonClick = ::onGrantClicked
                            )

                            PermissionState.DISABLED -> DialogVO(
                                title = getConfig().disabledText,
                                image = getConfig().disabledIconResource,
                                onClose = ::finishCancel,
                                buttonText = getString(StringResources.modal_retry),
                                onButtonClick = ::onGrantClicked
                            )

                            PermissionState.DONTASK -> DialogVO(
                                title = getConfig().dontAskText,
                                image = getConfig().enabledIconResource,
                                onClose = ::finishCancel,
                                buttonText = getString(StringResources.goto_settings),
                                onButtonClick = ::openSettings
                            )
                        }
                    }
                    InfoDialog(InfoDialogVO(dialog))
                }
            }
        }
    }

    private fun finishCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun finishGranted() {
        setResult(RESULT_OK)
        finish()
    }
}
