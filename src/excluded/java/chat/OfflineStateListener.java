/*
 * Connectivity listener that, on a change to disconnected, calls pollingStarter(false) on the view
 * model, but only while its isActive flag is set; connect events are ignored.
 */
package chat;

import ru.dalmenix.search2.client.ConnectivityService;

public final class OfflineStateListener implements ConnectivityService.OnStateChangeListener {
   public final ChatViewModel viewModel;

   public OfflineStateListener(ChatViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void onStateChange(boolean connected) {
      if (!connected) {
         ChatViewModel viewModel = this.viewModel;
         if (viewModel.isActive) {
            viewModel.pollingStarter(false);
         }
      }
   }
}
