/*
 * A background task that holds a chat view model and one photo item.
 */
package chat

import android.annotation.SuppressLint
import chatmodel.BackgroundTask

@SuppressLint("StaticFieldLeak")
internal class MessageHolderTask(val viewModel: ChatViewModel, val item: ChatViewModel.PhotoItem) : BackgroundTask()
