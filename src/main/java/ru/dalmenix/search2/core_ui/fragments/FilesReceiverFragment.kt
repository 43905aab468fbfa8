/*
 * Base fragment that starts file selection from one of three sources and hands the chosen files to
 * subclasses. Each select method starts an authorization step: the storage permission screen for
 * "android_fs", or authorizeClient on the "odnoklassniki_fs" or "vkontakte_fs" file system. A
 * successful result carrying one of the three request codes opens the photo selection screen for
 * the matching file system, limited by getMaxFilesLimit. Files delivered later under
 * "KEY_FILES_SELECT" reach onSelectFiles.
 */
package ru.dalmenix.search2.core_ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.activities.permissions.PhotoSdCardPermissionActivity
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider

abstract class FilesReceiverFragment : ApplicationFragment() {
    companion object {
        /**
         * The request codes tell onActivityResult which file system to open, so they must stay
         * distinct from one another.
         */
        private const val SELECT_PHOTOS_AUTHORIZE_REQUEST = 4
        private const val VKONTAKTE_AUTHORIZE_REQUEST = 6
        private const val ODNOKLASSNIKI_AUTHORIZE_REQUEST = 7
    }

    private val uFileSystemProvider by ServiceDelegate(UFileSystemProvider::class.java)
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * Registered as a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires. After the permission screen returns OK, authorization
     * continues on "android_fs" with SELECT_PHOTOS_AUTHORIZE_REQUEST.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            uFileSystemProvider.getFileSystem("android_fs").authorizeClient(
                this,
                SELECT_PHOTOS_AUTHORIZE_REQUEST
            )
        }
    }

    /**
     * The default of Int.MAX_VALUE sets no practical cap. Subclasses override it to limit how many
     * files can be picked.
     */
    protected open fun getMaxFilesLimit(): Int = Int.MAX_VALUE

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed authorization opens nothing. Request codes other than the three
        // handled below are ignored.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            SELECT_PHOTOS_AUTHORIZE_REQUEST,
            VKONTAKTE_AUTHORIZE_REQUEST,
            ODNOKLASSNIKI_AUTHORIZE_REQUEST -> {
                transitionManager.openSelectPhotos(
                    requireActivity(),
                    when (requestCode) {
                        VKONTAKTE_AUTHORIZE_REQUEST -> "vkontakte_fs"
                        ODNOKLASSNIKI_AUTHORIZE_REQUEST -> "odnoklassniki_fs"
                        else -> "android_fs"
                    },
                    getMaxFilesLimit()
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is registered in onCreate so that it is in place before any selection
        // result is delivered.
        setFragmentResultListener("KEY_FILES_SELECT") { _, result ->
            // Only UFile entries are passed on; an empty selection is ignored
            (result.getSerializable("RESULT_FILES") as List<*>)
                .mapNotNull { it as? UFile }
                .takeIf { it.isNotEmpty() }
                ?.let(::onSelectFiles)
        }
    }

    /**
     * Does nothing by default. It is called only with a non-empty list.
     */
    protected open fun onSelectFiles(list: List<UFile>) = Unit

    /**
     * Only starts the permission screen. The file-system authorization follows in
     * storagePermissionLauncher's callback.
     */
    fun selectAndroidFiles() {
        storagePermissionLauncher.launch(
            Intent(requireActivity(), PhotoSdCardPermissionActivity::class.java)
        )
    }

    fun selectOkFiles() {
        uFileSystemProvider.getFileSystem("odnoklassniki_fs").authorizeClient(
            this,
            ODNOKLASSNIKI_AUTHORIZE_REQUEST
        )
    }

    fun selectVkFiles() {
        uFileSystemProvider.getFileSystem("vkontakte_fs").authorizeClient(
            this,
            VKONTAKTE_AUTHORIZE_REQUEST
        )
    }
}
