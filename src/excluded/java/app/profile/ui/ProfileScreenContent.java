/*
 * Composes a stack of profile elements: an animated block, the avatar header, then a column
 * holding a second animated block, a footer with restyled body text, an optional zodiac block and
 * a spacer. Below the column come a caption-styled country line, shown for all but three ids, and
 * a status bubble. Two objects are cached in composer slots, so the order of slot reads must stay
 * the same on every run.
 */
package app.profile.ui;

import androidx.compose.runtime.Composer;
import app.runtime.ComposerChecks;
import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap;
import app.runtime.ProvidedValue;
import app.runtime.ThemedSurface;

import app.saver.TextStyle;

import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import app.profile.plates.HeaderBackgroundImageKt;
import app.profile.plates.StatusBubbleKt;

import app.ui2.TextComposable;

import ui.runtime.helpers.LocalStyles;

import applier.ComposeUpdater;

import unit.Density;

import kotlin.jvm.functions.Function2;

import ui.Alignment;
import ui.Modifier;
import ui.ModifierLocals;

import node.ComposeNodes;
import node.UiNode.ComposeNodeFactory;

import layout.Arrangements;
import layout.ColumnScope;
import layout.RememberKt;
import layout.SizeModifiers;

import items.ItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.Zodiac;

import userprofile.ProfileAnimations;

import app.util.Spacer;

import model.UserProfile2;

import ui.slots.ClickHandler;
import ui.slots.ComposableLambdas;

public final class ProfileScreenContent implements Function2 {
    public final UserProfile2 state;
    public final ItemModel itemModel;
    public final Function0 onAvatarClick;
    public final Function0 onAvatarLongClick;
    public final Function0 onStatusClick;
    public final Function0 onStatusEdit;

    public ProfileScreenContent(UserProfile2 state, ItemModel itemModel, Function0 onAvatarClick, Function0 onAvatarLongClick, Function0 onStatusClick, Function0 onStatusEdit) {
        this.state = state;
        this.itemModel = itemModel;
        this.onAvatarClick = onAvatarClick;
        this.onAvatarLongClick = onAvatarLongClick;
        this.onStatusClick = onStatusClick;
        this.onStatusEdit = onStatusEdit;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        int intValue = ((Number) changed).intValue();
        // This part runs only when the composer allows it: changed = 2 yields (0, false) and may
        // skip to the group end, while other low-bit patterns execute.
        if ($this$invoke.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Object nextSlot = $this$invoke.nextSlot();
            Composer.ComposerCompanion.EmptyComposerValue emptyComposerValue = Composer.ComposerCompanion.empty;
            // A slot equal to the empty marker means this is the first composition, so a
            // ProfileStatusMapper is created and stored; later runs read the same instance back
            // from that slot.
            if (nextSlot == emptyComposerValue) {
                nextSlot = new ProfileStatusMapper();
                $this$invoke.updateValue(nextSlot);
            }
            Function1 it = (Function1) nextSlot;
            UserProfile2 user = this.state;
            // The integer key lets composableLambda find the same lambda holder on later runs.
            ClickHandler composableLambda = ComposableLambdas.composableLambda(-810261124, $this$invoke, new ProfileFadeContent2(user));
            ProfileAnimations.ProfileAnimatedContent(user, null, it, composableLambda, $this$invoke, 3456, 2);
            HeaderBackgroundImageKt.AvatarHeader(user, this.itemModel, this.onAvatarClick, this.onAvatarLongClick, $this$invoke, 0);
            // The value 16 is used twice: as this spacer's height and as the toPx argument for the
            // caption text further down.
            float f = 16;
            Modifier.ModifierCompanion modifierCompanion = Modifier.ModifierCompanion.Instance;
            Spacer.draw(SizeModifiers.height(modifierCompanion, f), $this$invoke);
            // Children of the node below are spaced 4 apart and use Top alignment.
            ColumnScope column = RememberKt.remember(Arrangements.spacedBy(4), Alignment.AlignmentCompanion.Top, $this$invoke, 54);
            int compoundKeyHash = Long.hashCode($this$invoke.compoundKeyHash());
            CompositionLocalMap localMap = $this$invoke.currentCompositionLocalMap();
            Modifier materialized = ModifierLocals.materialize(modifierCompanion, $this$invoke);
            ComposeNodeFactory constructor = ComposeNodes.ComposeNodeCompanion.constructor;
            // A node can only be emitted when the composer has an applier
            if ($this$invoke.getApplier() == null) {
                ComposerChecks.invalidApplier();
                throw null;
            }
            // startNode is matched by the endNode further down. Between them, the node is created
            // when inserting for the first time and reused otherwise.
            $this$invoke.startNode();
            if ($this$invoke.inserting()) {
                $this$invoke.createNode(constructor);
            } else {
                $this$invoke.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.SetScheme, column, $this$invoke);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.SetLocals, localMap, $this$invoke);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.SetKey, Integer.valueOf(compoundKeyHash), $this$invoke);
            ComposeUpdater.initialize($this$invoke, ComposeNodes.ComposeNodeCompanion.InitBlock);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.SetModifier, materialized, $this$invoke);
            Object nextSlot2 = $this$invoke.nextSlot();
            // This is the second cached slot: a PhotosViewModel built with 0 on the first
            // composition and read back afterwards. It is passed as the Function1 argument of the
            // next animated block.
            if (nextSlot2 == emptyComposerValue) {
                nextSlot2 = new PhotosViewModel(0);
                $this$invoke.updateValue(nextSlot2);
            }
            ProfileAnimations.ProfileAnimatedContent(user, null, (Function1) nextSlot2, ProfileComposableSingletons.content, $this$invoke, 3456, 2);
            ProvidedValue localTextStyle$delegate = TextComposable.LocalTextStyle;
            CompositionLocal onSurface = ThemeColors2.localOnSurface;
            // The body style comes from the ThemeTypography found under localOnSurface. It is then
            // copied with its second parameter replaced by 20, converted through the current
            // Density's toPx.
            TextStyle body = ((ThemeTypography) $this$invoke.consume(onSurface)).body;
            CompositionLocal localDensity = LocalStyles.LocalDensity;
            // The copied style is provided as the local text style only for the
            // ProfileFooterContent lambda.
            ThemedSurface.content(localTextStyle$delegate.provides(TextStyle.copy(body, 0L, ((Density) $this$invoke.consume(localDensity)).toPx(20), null, null, null, 0L, 0, 0L, null, null, 16777213)), ComposableLambdas.composableLambda(1919356676, $this$invoke, new ProfileFooterContent(user)), $this$invoke, 56);
            // The zodiac block is visible only when the zodiac is not Unknown.
            ProfileAnimations.ProfileAnimatedVisibility(user.zodiac != Zodiac.Unknown, null, ComposableLambdas.composableLambda(1045271787, $this$invoke, new ZodiacVisibilityContent(user)), $this$invoke, 384);
            Spacer.draw(SizeModifiers.width(modifierCompanion, 11), $this$invoke);
            $this$invoke.endNode();
            Spacer.draw(SizeModifiers.height(modifierCompanion, 10), $this$invoke);
            UserProfile2 user2 = this.state;
            long l = user2.id;
            // For these three ids, the group opens empty and no country line is drawn; every other
            // id gets ProfileCountryContent in caption style.
            if (l == 3279 || l == 404 || l == 1014900) {
                $this$invoke.startReplaceableGroup(-1628764806);
            } else {
                $this$invoke.startReplaceableGroup(-1621771702);
                ProvidedValue localTextStyle$delegate2 = TextComposable.LocalTextStyle;
                TextStyle caption = ((ThemeTypography) $this$invoke.consume(onSurface)).caption;
                Density density = (Density) $this$invoke.consume(localDensity);
                // This follows the same pattern as the footer, but starts from the caption style
                // and uses toPx(16).
                ThemedSurface.content(localTextStyle$delegate2.provides(TextStyle.copy(caption, 0L, density.toPx(f), null, null, null, 0L, 0, 0L, null, null, 16777213)), ComposableLambdas.composableLambda(496420589, $this$invoke, new ProfileCountryContent(user2)), $this$invoke, 56);
            }
            // A single endReplaceableGroup closes whichever group the branch opened; both empty
            // branches in this method use the same key.
            $this$invoke.endReplaceableGroup();
            // Example: not blocked, not own and an empty status gives no bubble, while a status of
            // length 3 adds a 12-high spacer and the bubble. A blocked profile never shows it.
            if (!user2.blocked && (user2.isOwn || user2.status.length() > 0)) {
                $this$invoke.startReplaceableGroup(-1621193366);
                Spacer.draw(SizeModifiers.height(modifierCompanion, 12), $this$invoke);
                StatusBubbleKt.StatusBubble(user2, this.onStatusClick, this.onStatusEdit, $this$invoke, 0);
            } else {
                $this$invoke.startReplaceableGroup(-1628764806);
            }
            $this$invoke.endReplaceableGroup();
        } else {
            $this$invoke.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
