/*
 * Composes the photo selection screen for FilesSelectFragment as an outer box that fills its
 * space. The box holds either a loading indicator, or a column with the directory sheet plus a
 * three-column photo grid once a folder is chosen. Either way, a centred bottom box follows it
 * with an upload button or a cancel button. The view model's loading, currentFolder and selected
 * values choose the branches on each composition. Child lambdas are kept in composer slots and
 * rebuilt only when the fragment changes, and every start of a node or group is closed in the same
 * nesting.
 */
package app.directory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.actions2.ShopLambda0;
import app.cache.DialogDismissAction;
import app.compose.ModalSheet;
import ru.dalmenix.search2.core_ui.components.ButtonSize;
import app.compose2.ButtonVariant;
import app.compose2.MenuItemButton;
import app.compose2.PrimaryButton;
import app.loading.LoadingBoxKt;
import app.profile.plates.DispatchingAction;
import androidx.compose.runtime.Composer;
import app.runtime.ComposeRuntime;
import app.runtime.CompositionLocalMap;
import checks.Preconditions;
import coroutines.CoroutineScope;
import grid.ComposeItemHelper;
import grid.GridCells;
import grid.ItemContext;
import grid.LazyGridComponent;
import kotlin.jvm.functions.Function2;
import layout.Arrangements;
import layout.BoxLayout;
import layout.ColumnComposables;
import layout.ColumnMeasurePolicy;
import layout.FillSize;
import layout.LayoutWeightData;
import layout.PaddingModifiers;
import layout.PaddingValues;
import layout.SizeModifiers;
import measure.MeasurePolicy;
import node.ComposeNodeFactory;
import node.ComposeNodes;
import nodesetup.NodeSetup;
import reflect.KProperty;
import resources.StringResources;
import ru.dalmenix.search.R;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierLocals;
import ui.slots.ComposableLambdas;
import updater.ComposeUpdater;

public final class PhotoSelectionContent implements Function2 {
    /**
     * Passed on to DirectoryListContent, which builds the sheet's content.
     */
    public final CoroutineScope navigator;
    public final FilesSelectFragment viewModel;

    public PhotoSelectionContent(FilesSelectFragment filesSelectFragment, CoroutineScope coroutineScope) {
        this.viewModel = filesSelectFragment;
        this.navigator = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        KProperty<Object>[] kPropertyArr = FilesSelectFragment.$$delegatedProperties;
        // Bit 0 of changed forces the body to run; when bits 0 to 1 equal 2, for example changed =
        // 2, the second argument is false and the composer may skip the whole body.
        if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            FillSize fillMax = SizeModifiers.fillMax;
            // The outer box fills the available size and places its children from the top start
            // corner.
            MeasurePolicy slotTopStart = BoxLayout.boxMeasurePolicy(Alignment.AlignmentCompanion.topStart, false);
            int compoundKeyHash = Long.hashCode(composer2.compoundKeyHash());
            CompositionLocalMap localMap = composer2.currentCompositionLocalMap();
            Modifier resolve = ModifierLocals.resolve(fillMax, composer2);
            ComposeNodeFactory composeNodeFactory = ComposeNodes.ComposeNodeCompanion.constructor;
            // A node can be emitted only while the composer has an applier; without one the
            // runtime is told and the call does not continue.
            if (composer2.applier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer2.startNode();
            // On first composition the node is created from the factory; on recomposition the node
            // already at this position is reused and only updated below.
            if (composer2.inserting()) {
                composer2.createNode(composeNodeFactory);
            } else {
                composer2.useNode();
            }
            // Writes the measure policy, composition locals, compound key hash and modifier into
            // the node; the same sequence follows every node started in this method.
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.alignmentSetter, slotTopStart, composer2);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.densitySetter, localMap, composer2);
            Integer boxedCompoundKeyHash = compoundKeyHash;
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.hashCodeKey, boxedCompoundKeyHash, composer2);
            ComposeUpdater.init(composer2, ComposeNodes.ComposeNodeCompanion.hashKey);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.modifierKey, resolve, composer2);
            // While loading, only the loading box is shown, and neither the sheet nor the grid is
            // composed.
            if (((Boolean) this.viewModel.getViewModel().loading.getValue()).booleanValue()) {
                // Each branch has its own group key, so switching between loading and content
                // replaces the subtree instead of reusing the other branch's slots.
                composer2.startReplaceGroup(1794453307);
                LoadingBoxKt.LoadingBox(0, 0, 3, null, composer2);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(1794459164);
                ColumnMeasurePolicy slotTop = ColumnComposables.columnMeasurePolicy(Arrangements.Top, Alignment.AlignmentCompanion.start, composer2, 0);
                int compoundKeyHash2 = Long.hashCode(composer2.compoundKeyHash());
                CompositionLocalMap localMap2 = composer2.currentCompositionLocalMap();
                Modifier resolve2 = ModifierLocals.resolve(fillMax, composer2);
                if (composer2.applier() == null) {
                    ComposeRuntime.invalidApplier();
                    throw null;
                }
                composer2.startNode();
                if (composer2.inserting()) {
                    composer2.createNode(composeNodeFactory);
                } else {
                    composer2.useNode();
                }
                ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.alignmentSetter, slotTop, composer2);
                ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.densitySetter, localMap2, composer2);
                NodeSetup.setCompoundKeyHash(compoundKeyHash2, composer2, ComposeNodes.ComposeNodeCompanion.hashCodeKey, composer2, ComposeNodes.ComposeNodeCompanion.hashKey);
                ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.modifierKey, resolve2, composer2);
                // A new dismiss action is made when the fragment changed or the slot is still
                // empty on first composition, then stored; otherwise the stored instance is
                // reused.
                boolean changed = composer2.changed(this.viewModel);
                Object nextSlot = composer2.nextSlot();
                if (changed || nextSlot == Composer.ComposerCompanion.emptyValue) {
                    nextSlot = new DialogDismissAction(1, this.viewModel);
                    composer2.updateValue(nextSlot);
                }
                // The sheet receives the remembered dismiss action and, as content,
                // DirectoryListContent wrapped in a composable lambda under a fixed key, so that
                // lambda keeps its identity across recompositions.
                ModalSheet.Sheet(null, 0.0f, 0L, 0L, 0L, null, 0, false, (Function0) nextSlot, null, ComposableLambdas.composableLambda(-504109013, composer2, new DirectoryListContent(this.viewModel, this.navigator)), composer2, 0, 6, 767);
                // With no folder chosen, an empty group is still opened and closed, so the
                // composer records a group here in both cases.
                if (this.viewModel.getViewModel().currentFolder == null) {
                    composer2.startReplaceGroup(-589591997);
                    composer2.endReplaceGroup();
                } else {
                    composer2.startReplaceGroup(-589591996);
                    ItemContext composableScope = ComposeItemHelper.itemContext(composer2);
                    if (!(1.0f > 0.0f)) {
                        Preconditions.require("invalid weight; must be greater than zero");
                    }
                    // A weight of 1 with fill lets the grid take all the column height left after
                    // the sheet.
                    Modifier weight = SizeModifiers.weight(new LayoutWeightData(1.0f, true), 1.0f);
                    // Three fixed columns, with 4 units of padding above and below the content and
                    // 4 between rows and between columns.
                    GridCells.Fixed gridCells = new GridCells.Fixed(3);
                    PaddingValues contentPadding = new PaddingValues(0, 4, 0, 4);
                    Arrangements.SpacedArrangement spacedBy = Arrangements.spacedBy(4);
                    Arrangements.SpacedArrangement spacedBy2 = Arrangements.spacedBy(4);
                    // The changed results are ORed, so the grid's item builder is rebuilt when
                    // either the fragment or the item scope instance changes.
                    boolean changed2 = composer2.changed(this.viewModel) | composer2.changedInstance(composableScope);
                    Object nextSlot2 = composer2.nextSlot();
                    if (changed2 || nextSlot2 == Composer.ComposerCompanion.emptyValue) {
                        nextSlot2 = new GridComposable(this.viewModel, composableScope);
                        composer2.updateValue(nextSlot2);
                    }
                    LazyGridComponent.lazyGrid(gridCells, weight, composableScope, contentPadding, spacedBy, spacedBy2, null, false, null, (Function1) nextSlot2, composer2, 1769472);
                    composer2.endReplaceGroup();
                }
                // Closes the column opened in the non-loading branch before that branch's replace
                // group ends.
                composer2.endNode();
                composer2.endReplaceGroup();
            }
            // The bottom area is composed in every state, loading included, as a second child of
            // the outer box.
            Modifier.ModifierCompanion companion = Modifier.ModifierCompanion.instance;
            Modifier padding = PaddingModifiers.padding(SizeModifiers.weight(companion, 1.0f), 16);
            MeasurePolicy slot = BoxLayout.boxMeasurePolicy(Alignment.AlignmentCompanion.center, false);
            int compoundKeyHash3 = Long.hashCode(composer2.compoundKeyHash());
            CompositionLocalMap localMap3 = composer2.currentCompositionLocalMap();
            Modifier modifier2 = ModifierLocals.resolve(padding, composer2);
            if (composer2.applier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer2.startNode();
            if (composer2.inserting()) {
                composer2.createNode(composeNodeFactory);
            } else {
                composer2.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.alignmentSetter, slot, composer2);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.densitySetter, localMap3, composer2);
            NodeSetup.setCompoundKeyHash(compoundKeyHash3, composer2, ComposeNodes.ComposeNodeCompanion.hashCodeKey, composer2, ComposeNodes.ComposeNodeCompanion.hashKey);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.modifierKey, modifier2, composer2);
            composer2.startReplaceGroup(624199898);
            // The selected count picks the button: with 3 photos chosen, the upload button is
            // shown and 3 is passed to it; with none, a cancel button is shown instead.
            Integer valueOf = Integer.valueOf(this.viewModel.getViewModel().selected.size());
            if (valueOf.intValue() > 0) {
                composer2.startReplaceGroup(1142434731);
                String stringResource = StringResources.stringResource(R.string.gallery_photo_selection_upload_photos, composer2);
                Modifier weight2 = SizeModifiers.weight(companion, 1.0f);
                boolean changed3 = composer2.changed(this.viewModel);
                Object nextSlot3 = composer2.nextSlot();
                if (changed3 || nextSlot3 == Composer.ComposerCompanion.emptyValue) {
                    nextSlot3 = new DispatchingAction(4, this.viewModel);
                    composer2.updateValue(nextSlot3);
                }
                PrimaryButton.Content(weight2, stringResource, ButtonSize.XL, null, null, false, false, false, false, false, null, null, null, valueOf, false, null, null, null, (Function0) nextSlot3, composer2, 390, 0, 253944);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(1143291695);
                String stringResource2 = StringResources.stringResource(R.string.base_cancel, composer2);
                Modifier weight3 = SizeModifiers.weight(companion, 1.0f);
                // Cancel uses the same XL size as upload but the danger variant, and it keeps its
                // own remembered action.
                ButtonSize sizeS = ButtonSize.XL;
                ButtonVariant variant = ButtonVariant.DANGER;
                boolean changed4 = composer2.changed(this.viewModel);
                Object nextSlot4 = composer2.nextSlot();
                if (changed4 || nextSlot4 == Composer.ComposerCompanion.emptyValue) {
                    nextSlot4 = new ShopLambda0(4, this.viewModel);
                    composer2.updateValue(nextSlot4);
                }
                MenuItemButton.Content(weight3, stringResource2, sizeS, variant, false, false, false, null, null, (Function0) nextSlot4, composer2, 3462, 0, 4080);
                composer2.endReplaceGroup();
            }
            composer2.endReplaceGroup();
            // The first endNode closes the bottom box and the second closes the outer box opened
            // at the top.
            composer2.endNode();
            composer2.endNode();
        } else {
            // When skipped, the composer jumps past this group and keeps the output it already
            // has.
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
