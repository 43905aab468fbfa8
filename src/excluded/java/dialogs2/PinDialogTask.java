/*
 * Pins a dialog to the top of the current profile's pinned list, unless the limit check shows a
 * VIP promo instead. Once past the check, it rebuilds the per-profile map with the reordered ids,
 * stores the new PinnedDialogs, saves it and notifies the repository, and then refreshes the list.
 */
package dialogs2;

import java.util.ArrayList;
import java.util.Map;

import app.dialog.DismissibleDialogFragment;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.DialogData;
import ru.dalmenix.search2.repositories.PinnedDialogsRepository;

public final class PinDialogTask implements Runnable {
    public final DialogListFragment viewModel;
    public final DialogData dialogData;

    public PinDialogTask(DialogListFragment dialogListFragment, DialogData dialogData) {
        this.viewModel = dialogListFragment;
        this.dialogData = dialogData;
    }

    @Override
    public final void run() {
        kotlin.reflect.KProperty<Object>[] properties = DialogListFragment.properties;
        DialogListFragment dialogListFragment = this.viewModel;
        DialogListViewModel listViewModel = dialogListFragment.getViewModel();
        // Without VIP only three dialogs can be pinned.
        if (listViewModel.getPinnedDialogsRepository().getPinnedIds().size() >= 3
                && !((ProfileDao) listViewModel.profileDao.getValue(DialogListViewModel.properties[4]))
                        .getProfile(listViewModel.getAuthRepository().getCurrentProfileId()).profileInfo.vip) {
            // The profile lookup runs only when three or more ids are already pinned, because &&
            // stops at a false first operand. When the promo is shown, nothing is saved.
            DismissibleDialogFragment.PromoType promoType = DismissibleDialogFragment.PromoType.NEED_VIP_FOR_PIN;
            DismissibleDialogFragment.Companion.newInstance(promoType, "").show(dialogListFragment.getParentFragmentManager(), null);
            return;
        }
        DialogListViewModel pinViewModel = dialogListFragment.getViewModel();
        long id = this.dialogData.profileData.id;
        PinnedDialogsRepository repository = pinViewModel.getPinnedDialogsRepository();
        Map map = sm.f0_2.t(repository.pinnedDialogs.getProfileDialogList());
        Long profileId = repository.authRepository.getCurrentProfileId();
        ArrayList list = sm.t_2.r0(repository.getPinnedIds());
        // remove(Long) removes by value, not by index, so an id already pinned moves to the front.
        // For example, [5, 9, 2] pinning 9 gives [9, 5, 2], and [5, 9] pinning 7 gives [7, 5, 9].
        list.remove(Long.valueOf(id));
        list.add(0, Long.valueOf(id));
        map.put(profileId, list);
        // The new value is assigned to the repository field first and then saved; notifyChanged
        // and updateDialogs follow both steps.
        PinnedDialogsRepository.PinnedDialogs dialogs = repository.pinnedDialogs = repository.pinnedDialogs.copy(map);
        repository.storage.saveData(PinnedDialogsRepository.PinnedDialogs.class, dialogs);
        repository.notifyChanged();
        pinViewModel.updateDialogs();
    }
}
