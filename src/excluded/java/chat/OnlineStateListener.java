/*
 * Connectivity listener that reacts only to connect events, calling pollingStarter(false) on the
 * view model while its isActive flag is set; disconnect events are ignored.
 */
package chat;

import ru.dalmenix.search2.client.ConnectivityService;

public final class OnlineStateListener implements ConnectivityService.OnStateChangeListener {
   public final ChatViewModel viewModel;

   public OnlineStateListener(ChatViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void onStateChange(boolean connected) {
      if (connected) {
         ChatViewModel viewModel = this.viewModel;
         if (viewModel.isActive) {
            viewModel.pollingStarter(false);
         }
      }
   }
}
