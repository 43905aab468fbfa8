/*
 * Composes the services screen as a vertically scrolling column that holds a balance and payment
 * section, followed by a padded inner column of service entries separated by fixed spacers. The
 * balance lives in a remembered state that starts as null and is handed to a BalanceCollector
 * launched as an effect. The enabled flag comes from the state passed in. Each entry's click
 * action wraps the fragment and is remembered, and it is rebuilt only when the composer reports
 * the fragment changed. Nodes open outer then inner and close in reverse, and the optional tests
 * entry sits in its own replaceable group.
 */
package services;

import actions.ProfileDayAction;
import app.actions.VipDialogAction;
import app.actions.VipPromptAction;
import app.ui.chat.ChatFunctionSwitch;
import app.ui.chat.SwitchFunction0;
import app.ui6.BalancePaymentSection;
import app.ui6.ServiceItems;
import deleteprofile.DeleteDialogAction;
import keys.CompositeKeyUpdater;
import kotlin.jvm.functions.Function2;
import layout.Arrangements;
import layout.BoxMeasurePolicy;
import layout.ColumnComposables;
import layout.PaddingModifiers;
import layout.SizeModifiers;
import node.ComposeNode;
import node.ComposeNodes;
import profile.ProfileUpAction;
import reflect.KProperty;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.runtime.EffectHandler;
import androidx.compose.runtime.MutableState;
import app.runtime.State;
import scroll.ScrollModifiers;
import app.util.Spacer;
import state.StateFactory;
import ui.Alignment;
import ui.BiasAlignment;
import ui.Modifier;
import ui.ModifierLocals;
import updater.ComposeUpdater;
import visibility.VisibilityAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.LocalizationUtils;

/**
 * Compose body written as a two-argument function of the composer and its change flags; the single
 * return gives Unit.
 */
public final class ServicesScreenContent implements Function2 {
    /**
     * The fragment is handed to every entry action, and when composer.changed reports it
     * different, each remembered action is built again.
     */
    public final ServicesMainFragment viewModel;
    /**
     * Read on each run to enable the payment section. It is kept as a read-only State even though
     * the constructor receives a MutableState.
     */
    public final State<Boolean> enabledState;

    public ServicesScreenContent(ServicesMainFragment viewModel, MutableState<Boolean> enabledState) {
        this.viewModel = viewModel;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke(Object param, Object param2) {
        Composer $composer = (Composer) param;
        int $changed = ((Integer) param2).intValue();
        KProperty<Object>[] kPropertyArr = ServicesMainFragment.$$delegatedProperties;
        // The two values passed are bit 0 of $changed and whether its low two bits differ from 2.
        // With $changed = 2 both are off, so the group may be skipped and the else branch calls
        // skipToGroupEnd.
        if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // Outer scrollable column: balance section followed by the list of services.
            Modifier scrollModifier = ScrollModifiers.verticalScroll(SizeModifiers.fillMaxSize,
                    ScrollModifiers.rememberScrollState($composer), false, 14);
            Arrangements.Vertical top = Arrangements.top;
            BiasAlignment.Horizontal start = Alignment.Companion.start;
            BoxMeasurePolicy columnMeasurePolicy = ColumnComposables.columnPolicy(top, start, $composer, 0);
            // The composite key hash is a long, and Long.hashCode folds it into the Integer that
            // the node's hash-code key setter takes.
            int compoundKeyHash = Long.hashCode($composer.currentCompositeKeyHash());
            CompositionLocalMap currentCompositionLocalMap = $composer.currentCompositionLocalMap();
            Modifier materializedModifier = ModifierLocals.resolve(scrollModifier, $composer);
            ComposeNodes.instance.getClass();
            ComposeNode.Factory factory = ComposeNodes.Companion.nodeFactory;
            // Emitting a layout node needs an applier, so composition stops here when none is
            // present.
            if ($composer.getApplier() == null) {
                ComposeRuntime.fail();
                throw null;
            }
            // On first composition a new node is created from the factory. On recomposition the
            // node already at this position is reused.
            $composer.startReusableNode();
            if ($composer.isInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            // The measure policy, composition locals, key hash and materialized modifier are
            // written to the node before any children are composed into it.
            ComposeNodes.Companion.AlignmentSetter alignmentSetter = ComposeNodes.Companion.alignmentSetter;
            ComposeUpdater.set(alignmentSetter, columnMeasurePolicy, $composer);
            ComposeNodes.Companion.DensitySetter densitySetter = ComposeNodes.Companion.densitySetter;
            ComposeUpdater.set(densitySetter, currentCompositionLocalMap, $composer);
            Integer keyHash = compoundKeyHash;
            ComposeNodes.Companion.HashCodeKey hashCodeKey = ComposeNodes.Companion.hashCodeKey;
            ComposeUpdater.set(hashCodeKey, keyHash, $composer);
            ComposeNodes.Companion.HashKey hashKey = ComposeNodes.Companion.hashKey;
            ComposeUpdater.update($composer, hashKey);
            ComposeNodes.Companion.ModifierKey modifierKey = ComposeNodes.Companion.modifierKey;
            ComposeUpdater.set(modifierKey, materializedModifier, $composer);
            // rememberedValue returns the empty marker only when this slot holds nothing yet. So
            // the balance state is created once, starting at null, and kept across recompositions.
            Object balanceValue = $composer.rememberedValue();
            Composer.Companion.EmptyMarker obj = Composer.Companion.getEmpty();
            if (balanceValue == obj) {
                balanceValue = StateFactory.mutableStateOf(null);
                $composer.updateRememberedValue(balanceValue);
            }
            final MutableState balanceState$delegate = (MutableState) balanceValue;
            // The balance stays null until something stores a value in the state, and the payment
            // section receives it as it is.
            Integer balance = (Integer) balanceState$delegate.getValue();
            boolean enabled = enabledState.getValue();
            ServicesMainFragment viewModel = this.viewModel;
            boolean balanceChanged = $composer.changed(viewModel);
            Object balanceAction = $composer.rememberedValue();
            // The action is rebuilt on first run or when the fragment changed. Otherwise the same
            // action instance is passed again.
            if (balanceChanged || balanceAction == obj) {
                balanceAction = new VipDialogAction(3, viewModel);
                $composer.updateRememberedValue(balanceAction);
            }
            BalancePaymentSection.showPaymentSection(balance, enabled, (Function0) balanceAction, $composer, 0);
            Unit unit = Unit.INSTANCE;
            // The collector is created once with no change check, and it keeps a reference to the
            // balance state remembered above.
            Object balanceCollector = $composer.rememberedValue();
            if (balanceCollector == obj) {
                balanceCollector = new BalanceCollector(balanceState$delegate, null);
                $composer.updateRememberedValue(balanceCollector);
            }
            // The effect key is the constant Unit, so it never differs between recompositions.
            EffectHandler.launch((Function2) balanceCollector, unit, $composer);
            // The value 14 is both the inner column's vertical padding and the height of every
            // spacer between entries. The horizontal padding is 16.
            float f = 14;
            Modifier.Companion modifierCompanion = Modifier.Companion.instance;
            Modifier padding = PaddingModifiers.paddingHorizontalVertical(modifierCompanion, 16, f);
            // The inner column repeats the outer node setup with the padded modifier, reusing the
            // factory and setters fetched for the outer column.
            BoxMeasurePolicy columnMeasurePolicy2 = ColumnComposables.columnPolicy(top, start, $composer, 0);
            int compoundKeyHash2 = Long.hashCode($composer.currentCompositeKeyHash());
            CompositionLocalMap currentCompositionLocalMap2 = $composer.currentCompositionLocalMap();
            Modifier materializedModifier2 = ModifierLocals.resolve(padding, $composer);
            if ($composer.getApplier() == null) {
                ComposeRuntime.fail();
                throw null;
            }
            $composer.startReusableNode();
            if ($composer.isInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            ComposeUpdater.set(alignmentSetter, columnMeasurePolicy2, $composer);
            ComposeUpdater.set(densitySetter, currentCompositionLocalMap2, $composer);
            // Performs the same key-hash writes as the outer column, done through one helper call.
            CompositeKeyUpdater.setCompositeKeyHash(compoundKeyHash2, $composer, hashCodeKey, $composer, hashKey);
            ComposeUpdater.set(modifierKey, materializedModifier2, $composer);
            // Each entry follows the same pattern: remember an action bound to the fragment, then
            // show the item with its icon, title, description and action.
            Integer vipDesc = R.string.service_vip_desc;
            boolean vipChanged = $composer.changed(viewModel);
            Object vipAction = $composer.rememberedValue();
            if (vipChanged || vipAction == obj) {
                vipAction = new VipPromptAction(3, viewModel);
                $composer.updateRememberedValue(vipAction);
            }
            ServiceItems.showServiceItem(R.drawable.icn_vip_serv, R.string.service_vip_text, vipDesc, false,
                    (Function0) vipAction, $composer, 0, 8);
            // Spacers sit only between entries, so none follows the last one.
            Spacer.spacer(SizeModifiers.height(modifierCompanion, f), $composer);
            Integer velsaVikDesc = R.string.service_profile_day_desc;
            boolean velsaVikChanged = $composer.changed(viewModel);
            Object velsaVikAction = $composer.rememberedValue();
            if (velsaVikChanged || velsaVikAction == obj) {
                velsaVikAction = new ProfileDayAction(6, viewModel);
                $composer.updateRememberedValue(velsaVikAction);
            }
            ServiceItems.showServiceItem(R.drawable.icn_28_profile_of_the_day, R.string.service_profile_day_text,
                    velsaVikDesc, false, (Function0) velsaVikAction, $composer, 0, 8);
            Spacer.spacer(SizeModifiers.height(modifierCompanion, f), $composer);
            Integer fastFenbefenDesc = R.string.service_fast_fenbefen_desc;
            boolean fastFenbefenChanged = $composer.changed(viewModel);
            Object fastFenbefenAction = $composer.rememberedValue();
            if (fastFenbefenChanged || fastFenbefenAction == obj) {
                fastFenbefenAction = new ChatFunctionSwitch(5, viewModel);
                $composer.updateRememberedValue(fastFenbefenAction);
            }
            ServiceItems.showServiceItem(R.drawable.icn_28_quick_sympathy, R.string.service_fast_fenbefen_text,
                    fastFenbefenDesc, false, (Function0) fastFenbefenAction, $composer, 0, 8);
            Spacer.spacer(SizeModifiers.height(modifierCompanion, f), $composer);
            Integer profileUpDesc = R.string.service_profile_up_desc;
            boolean profileUpChanged = $composer.changed(viewModel);
            Object profileUpAction = $composer.rememberedValue();
            if (profileUpChanged || profileUpAction == obj) {
                profileUpAction = new ProfileUpAction(4, viewModel);
                $composer.updateRememberedValue(profileUpAction);
            }
            ServiceItems.showServiceItem(R.drawable.icn_28_search_up, R.string.service_profile_up_text,
                    profileUpDesc, false, (Function0) profileUpAction, $composer, 0, 8);
            Spacer.spacer(SizeModifiers.height(modifierCompanion, f), $composer);
            Integer writeMeDesc = R.string.service_write_me_desc;
            boolean writeMeChanged = $composer.changed(viewModel);
            Object writeMeAction = $composer.rememberedValue();
            if (writeMeChanged || writeMeAction == obj) {
                writeMeAction = new SwitchFunction0(6, viewModel);
                $composer.updateRememberedValue(writeMeAction);
            }
            ServiceItems.showServiceItem(R.drawable.icn_28_write_to_me, R.string.service_write_me_text,
                    writeMeDesc, false, (Function0) writeMeAction, $composer, 0, 8);
            Spacer.spacer(SizeModifiers.height(modifierCompanion, f), $composer);
            Integer invisibleDesc = R.string.service_invisible_desc;
            boolean invisibleChanged = $composer.changed(viewModel);
            Object invisibleAction = $composer.rememberedValue();
            if (invisibleChanged || invisibleAction == obj) {
                invisibleAction = new VisibilityAction(3, viewModel);
                $composer.updateRememberedValue(invisibleAction);
            }
            ServiceItems.showServiceItem(R.drawable.icn_28_invisible, R.string.service_invisible_text,
                    invisibleDesc, false, (Function0) invisibleAction, $composer, 0, 8);
            // The tests service is only listed where the feature is available.
            if (LocalizationUtils.hasTestsFeature()) {
                // The two branches open groups with different keys so the composer can tell their
                // slots apart when the feature check flips. The single endReplaceableGroup below
                // closes whichever group was opened.
                $composer.startReplaceableGroup(1528556465);
                // This spacer is inside the group, so it exists only when the tests entry is
                // shown.
                Spacer.spacer(SizeModifiers.height(modifierCompanion, f), $composer);
                Integer testsDesc = R.string.service_tests_desc;
                boolean testsChanged = $composer.changed(viewModel);
                Object testsAction = $composer.rememberedValue();
                if (testsChanged || testsAction == obj) {
                    testsAction = new DeleteDialogAction(4, viewModel);
                    $composer.updateRememberedValue(testsAction);
                }
                ServiceItems.showServiceItem(R.drawable.icn_28_tests, R.string.service_tests_text, testsDesc,
                        true, (Function0) testsAction, $composer, 3072, 0);
            } else {
                // This empty group keeps the start and end calls balanced when the feature is
                // unavailable.
                $composer.startReplaceableGroup(1522195513);
            }
            $composer.endReplaceableGroup();
            // The first endNode closes the inner padded column and the second closes the outer
            // scrolling column, mirroring the two startReusableNode calls.
            $composer.endNode();
            $composer.endNode();
        } else {
            // Nothing needs recomposing, so the composer keeps everything recorded for this group
            // as it is.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
