package app.handlers

import androidx.appcompat.app.AppCompatActivity
import app.dialog.WhatsNewDialogFragment
import app.profile.menu.UserProfileFragment
import app.ui.dialog.RateDialogFragment
import org.joda.time.DateTime
import org.joda.time.Days
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.commands.GetAppStars
import ru.dalmenix.search2.handlers.RateThisAppHandler

/**
 * Данный класс при положительном значении проверяет, что открыт профиль текущего пользователя
 * без диалогов оценки и новостей, и, если с первого входа прошло не менее двух дней,
 * запрашивает оценки приложения
 */
class RateThisAppCondition(private val handler: RateThisAppHandler) : (Int?) -> Unit {
    override fun invoke(favoritesCount: Int?) {
        // Elvis binds tighter than the comparison, so null counts as 0, and zero or negative
        // counts stop here.
        if (favoritesCount ?: 0 <= 0) {
            return
        }
        val authRepository = handler.authorizationRepository
        val sharedDataService = handler.sharedDataService
        val arrays = handler.activityTracker.activities

        // Проверяется первая активность, в которой показан профиль пользователя
        var isProfileDataOk = false
        run {
            // Takes the first tracked ApplicationActivity whose current fragment is a
            // UserProfileFragment.
            val fragment = arrays
                .filter { it is ApplicationActivity }
                .firstOrNull { (it as ApplicationActivity).currentFragment is UserProfileFragment }
                ?.let { (it as ApplicationActivity).currentFragment }

            // Если профиль текущего пользователя, то есть ид совпадает
            if (fragment != null) {
                // A missing bundle or argument gives 0.
                val userId = fragment.arguments?.getLong("PROFILE_ID_ARG") ?: 0L
                if (userId == authRepository.userId) {
                    // Диалог оценки не должен быть открыт
                    val lastActivity = arrays.last() as? AppCompatActivity
                    // A top activity that is not an AppCompatActivity counts as having no dialog
                    // open.
                    if (lastActivity == null || lastActivity.supportFragmentManager.findFragmentByTag(
                            RateDialogFragment::class.java.simpleName
                        ) == null
                    ) {
                        // Диалог новостей тоже не должен быть открыт
                        val topActivity = arrays.last() as? AppCompatActivity
                        if (topActivity == null || topActivity.supportFragmentManager.findFragmentByTag(
                                WhatsNewDialogFragment::class.java.simpleName
                            ) == null
                        ) {
                            isProfileDataOk = authRepository.authorizationState == 1
                        }
                    }
                }
            }
        }
        if (isProfileDataOk) {
            // Default data is stored on first use, then read back, so the check below works on
            // what is actually saved.
            if (sharedDataService.loadData(RateThisAppHandler.Data::class.java) == null) {
                sharedDataService.saveData(RateThisAppHandler.Data::class.java, RateThisAppHandler.Data())
            }
            val data: RateThisAppHandler.Data? =
                sharedDataService.loadData(RateThisAppHandler.Data::class.java)


            // С первого входа в приложение должно пройти не менее двух дней
            if (data != null && !data.wasRateThisApp2) {
                val loginDateTime = data.firstLoginDateTime
                val daysAfterLogin =
                    Days.daysBetween(DateTime(loginDateTime), DateTime.now()).days
                if (daysAfterLogin >= 2) {
                    val t = RateAppTask(0, handler)
                    val s = StartupTask(0, handler)
                    // The flag is set before the request, so a repeated call cannot start a second
                    // star request while it is raised.
                    if (!handler.isRequestingStars) {
                        handler.isRequestingStars = true
                        val command = GetAppStars()
                        val callback = RateAppCallback(command, t, handler, s)
                        handler.client.request(handler, command, callback)
                    }
                }
            }
        }
    }
}
