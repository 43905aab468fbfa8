/*
 * Composable body that emits a layout node laid out as a column and puts a weighted spacer in it.
 * Depending on isEditable, it then adds either an overflow menu with edit and remove entries or a
 * single clickable icon. Each click handler is a small action object that sends a PhotoIntent
 * through onSelect; these objects are cached in the composer's remembered slots and rebuilt only
 * when onSelect changes. The node calls must stay in order: startReusableNode, then createNode or
 * useNode, the updater calls, the children, and endNode last.
 */
package app.photos.ui;

import app.compose2.OverflowMenu;

import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;

import app.util.ListUtils;
import app.util.Spacer;

import checks.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import layout.Arrangements;
import layout.ColumnScope;
import layout.LayoutWeightData;
import layout.RememberKt;

import app.ui2.IconBox;

import menu.MenuItem;

import nodes.ComposeNodes;
import nodes.LayoutNode;

import painter.IconPainter;

import resources.DrawableResources;

import ru.dalmenix.search.R;

import resources.StringResources;

import uicore.Alignment;
import uicore.Modifier;
import uicore.ModifierLocals;

import updater.ComposeUpdater;

public final class AlbumMenuContent implements Function2 {
  public final boolean isCompact;
  public final boolean isEditable;
  public final Function1 onSelect;

  public AlbumMenuContent(Function1 function1, boolean z, boolean z2) {
    this.onSelect = function1;
    this.isEditable = z;
    this.isCompact = z2;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    // When the two low bits of the changed value are 2, nothing is emitted and skipToGroupEnd
    // keeps the earlier output.
    if (composer.shouldExecute(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2)) {
      // Column measure policy: children are stacked from the top and aligned at the start.
      ColumnScope measurePolicy = RememberKt.columnPolicy(Arrangements.TOP, Alignment.AlignmentCompanion.START, composer, 0);
      // This compound-key hash is stored on the node below through SET_KEY_HASH.
      int hashCode = Long.hashCode(composer.compoundKey());
      CompositionLocalMap locals = composer.currentLocals();
      Modifier.ModifierCompanion modifierCompanion = Modifier.ModifierCompanion.INSTANCE;
      Modifier modifier = ModifierLocals.materialize(modifierCompanion, composer);
      ComposeNodes.COMPANION.getClass();
      LayoutNode.ComposeNodeFactory composeNodeFactory = ComposeNodes.ComposeNodeCompanion.CONSTRUCTOR;
      if (composer.getApplier() == null) {
        ComposeRuntime.invalidApplier();
        throw null;
      }
      composer.startReusableNode();
      // A new node is created only while the composer is inserting new content; on recomposition
      // the existing node is reused.
      if (composer.isInserting()) {
        composer.createNode(composeNodeFactory);
      } else {
        composer.useNode();
      }
      // These setters act on the node just started, so they must stay between startReusableNode
      // and endNode.
      ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.SET_MEASURE_POLICY, measurePolicy, composer);
      ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.SET_LOCALS, locals, composer);
      Integer valueOf = hashCode;
      ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.SET_KEY_HASH, valueOf, composer);
      ComposeUpdater.update(composer, ComposeNodes.ComposeNodeCompanion.APPLY_KEY_HASH);
      ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.SET_MODIFIER, modifier, composer);
      if (!(1.0f > 0.0d)) {
        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
      }
      // With weight 1 and fill set to true, the spacer takes the column's leftover space, ahead of
      // the menu or icon that follows.
      Spacer.show(new LayoutWeightData(1.0f, true), composer);
      // Value that rememberedValue returns for a slot that was never filled; it is compared below
      // to detect the first composition.
      Composer.ComposerCompanion.Empty empty = Composer.Companion.getEmpty();
      if (this.isEditable) {
        // The two branches use different group keys, so flipping isEditable replaces the group's
        // contents instead of reusing slots from the other branch.
        composer.startReplaceGroup(1558620857);
        IconPainter editIcon = DrawableResources.painterResource(R.drawable.ic_sticks_menu_edit, 0, composer);
        String editTitle = StringResources.stringResource(R.string.photos_main_activity_edit_album, composer);
        Function1 function1 = this.onSelect;
        // A remembered action is rebuilt when onSelect differs from the last composition or the
        // slot is still empty; otherwise the same instance is reused. Remembered slots are read by
        // position, so the edit read and then the remove read must keep their order and must not
        // be made conditional.
        boolean editChanged = composer.changed(function1);
        Object editAction = composer.rememberedValue();
        if (editChanged || editAction == empty) {
          // Kind 0 makes MultiStepAction send EditAlbum through onSelect.
          editAction = new MultiStepAction(0, this.onSelect);
          composer.updateRememberedValue(editAction);
        }
        MenuItem editItem = new MenuItem(editTitle, editIcon, (Function0) editAction, 4);
        IconPainter removeIcon = DrawableResources.painterResource(R.drawable.ic_delete, 0, composer);
        String removeTitle = StringResources.stringResource(R.string.photos_main_activity_remove_album, composer);
        Function1 function12 = this.onSelect;
        boolean removeChanged = composer.changed(function12);
        Object removeAction = composer.rememberedValue();
        if (removeChanged || removeAction == empty) {
          // Kind 0 makes SelectionAction send RemoveAlbum through onSelect.
          removeAction = new SelectionAction(0, this.onSelect);
          composer.updateRememberedValue(removeAction);
        }
        // The menu lists edit first, then remove.
        OverflowMenu.Content(ListUtils.listOf(new MenuItem[] {editItem, new MenuItem(removeTitle, removeIcon, (Function0) removeAction, 4)}), null, this.isCompact, null, composer, 8, 10);
        composer.endReplaceGroup();
      } else {
        composer.startReplaceGroup(1559624482);
        Function1 function13 = this.onSelect;
        boolean iconChanged = composer.changed(function13);
        Object iconAction = composer.rememberedValue();
        if (iconChanged || iconAction == empty) {
          // Kind 0 makes LoadAlbumAction send IconClick through onSelect.
          iconAction = new LoadAlbumAction(0, this.onSelect);
          composer.updateRememberedValue(iconAction);
        }
        IconBox.show((Function0) iconAction, modifierCompanion, false, PhotoComposables.previewContent, composer, 24624, 12);
        composer.endReplaceGroup();
      }
      // Closes the node started above; both branches reach this point, so every start is matched
      // by an end.
      composer.endNode();
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
