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
import app.ui.components.DialogVO as DialogDataVO
import app.ui.components.ModernDialogSurface
import app.base.DialogVO
import app.theme.AppTheme
import resources.StringResources
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search2.activities.NoStatusBarMarker

/**
 * Базовый класс для Activity, которая просит у пользователя одно или несколько разрешений.
 * Для каждого набора разрешений можно создать свой класс и реализовать метод [buildDialogConfig], возвращающий набор параметров.
 *
 * Для проверки разрешения следует использовать [hasPermissions] или [isPermissionGranted].
 *
 * При отсутствии требуемых разрешений показывается собственное окно,
 * в зависимости от ситуации предлагающее запросить разрешения системным диалогом или перейти в настройки.
 */
abstract class BasePermissionActivity : EdgeToEdgeActivity(), NoStatusBarMarker {
    /**
     * With an empty list this returns true.
     */
    companion object {
        /**
         * Проверить, что все переданные разрешения имеются
         */
        fun hasPermissions(context: Context, permissions: List<String>) =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Параметры Activity
     * @param permissions набор разрешений, которые надо запросить
     */
    protected data class PermissionDialogConfig(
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
    protected abstract fun buildDialogConfig(): PermissionDialogConfig

    /**
     * Состояние собственного диалога BasePermissionActivity
     */
    private var state: PermissionState? by mutableStateOf(null)

    /**
     * Запрашивались ли ранее все разрешения. Сработал системный диалог или нет - не важно
     */
    private val hasBeenAsked: Boolean
        get() {
            val sharedPreferences = getSharedPreferences("ASKED_PERMISSION", MODE_PRIVATE)
            // With an empty permission list this is true, and hasPermissions is also true, so such
            // an activity finishes as granted in onStart.
            return buildDialogConfig().permissions.all {
                sharedPreferences?.getBoolean(it, false) == true
            }
        }

    /**
     * Переход в настройки приложения
     */
    open fun openPermissionSettings() {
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
        buildDialogConfig().permissions.forEach { permission ->
            getSharedPreferences("ASKED_PERMISSION", MODE_PRIVATE)?.edit()?.putBoolean(permission, true)?.apply()
        }
    }

    /**
     * Все ли разрешения получены
     */
    open fun isPermissionGranted() = Companion.hasPermissions(this@BasePermissionActivity, buildDialogConfig().permissions)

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
    open fun requestPermissions() {
        // Hides the custom dialog while the system permission dialog is on screen.
        state = null
        ActivityCompat.requestPermissions(
            this@BasePermissionActivity,
            buildDialogConfig().permissions.toTypedArray(),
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
        // Matches the request code passed in requestPermissions; other codes are left to the
        // superclass.
        if (requestCode == 1) {
            // Recorded before the result is handled so the next onStart can tell a permanent
            // refusal from a first launch.
            markAsked()
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                // A rationale still being allowed means the user may be asked again, so the retry
                // dialog is shown; otherwise the activity finishes as cancelled.
                if (buildDialogConfig().permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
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
        if (!isPermissionGranted()) {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent refusal; hasBeenAsked separates the two, so the settings dialog
            // appears only after at least one system request.
            if (buildDialogConfig().permissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) } && hasBeenAsked) {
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
        AppTheme {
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
                                title = buildDialogConfig().enabledText,
                                pictureId = buildDialogConfig().enabledIconResource,
                                closeAction = ::finishCancel,
                                doneLabel = getString(StringResources.modal_continue),
                                doneAction = ::requestPermissions
                            )

                            PermissionState.DISABLED -> DialogVO(
                                title = buildDialogConfig().disabledText,
                                pictureId = buildDialogConfig().disabledIconResource,
                                closeAction = ::finishCancel,
                                doneLabel = getString(StringResources.modal_retry),
                                doneAction = ::requestPermissions
                            )

                            PermissionState.DONTASK -> DialogVO(
                                title = buildDialogConfig().dontAskText,
                                pictureId = buildDialogConfig().enabledIconResource,
                                closeAction = ::finishCancel,
                                doneLabel = getString(StringResources.goto_settings),
                                doneAction = ::openPermissionSettings
                            )
                        }
                    }
                    ModernDialogSurface(DialogDataVO.InfoDialogVO(dialog))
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
