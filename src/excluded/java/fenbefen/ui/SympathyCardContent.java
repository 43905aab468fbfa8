/*
 * Builds one sympathy card by emitting Compose layout nodes straight through the Composer. A
 * full-width outer column holds a photo box of height photoSize and, below it, an info column. The
 * photo box shows the photo or a placeholder, a centered superlike badge for superlikes, and a
 * message button at its end only when onSelect is non-null. The info column holds a row with the
 * name and the joined details, then the location line. Each of the five nodes is started, created
 * or reused, configured through the same setters, and closed by its own endNode, innermost first.
 */
package fenbefen.ui;

import app.actions.SympathyProfileAction;

import node.ComposeNodeFactory;
import node.ComposeNodes;
import node.ComposeNodes.ComposeNodeCompanion;

import layout.Arrangements;
import layout.BoxAlignment;
import layout.BoxLayout;
import layout.ColumnComposables;
import layout.ColumnPolicy;
import layout.LayoutWeightData;
import layout.PaddingModifiers;
import layout.RowComposables;
import layout.RowPolicy;
import layout.SizeModifiers;

import app.ui2.IconBox2;
import app.ui2.TextComposable;

import ui.runtime.helpers.LocalStyles;

import io.appmetrica.analytics.impl.ListJoiner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.graphics.PlainShapes;

import androidx.compose.runtime.Composer;
import app.runtime.ComposeRuntime;
import app.runtime.CompositionLocalMap;

import ru.dalmenix.search2.data.SympathyData;

import app.saver.TextStyle;

import app.flow.ModifierUtils;
import app.util.CounterUtils;
import updater.ComposeUpdater;
import app.compose.state.KeyHashUpdater;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import units.Border;
import units.Density;
import units.Dimens;
import measure.MeasurePolicy;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierLocals;
import ui.PositionAlignment;
import app.loading.AsyncPhotoKt;
import resources.DrawableResources;
import shapes.RoundedShape;
import app.ui.wrappers2.AvatarPlaceholder;
import app.imagebox.SuperLikeButtonKt;
import fonts.FontWeight;
import profiles.UserProfile2;
import kotlin.jvm.functions.Function2;
import checks.Checks;

/**
 * Function2 wrapper that keeps the card layout in a single Composable.
 */
public final class SympathyCardContent implements Function2 {
    /**
     * Read twice: isSuperlike picks the badge branch, and the message button hands this same
     * object to onSelect.
     */
    public final SympathyData sympathy;
    /**
     * Source of the photo, name, details and location; a null photo selects the placeholder
     * branch.
     */
    public final UserProfile2 profile;
    /**
     * Fixed height of the photo box, which also fills the full card width.
     */
    public final float photoSize;
    /**
     * May be null; the photo box then gets no message button, only an empty replace group.
     */
    public final Function1<SympathyData, Unit> onSelect;

    public SympathyCardContent(
            float photoSize,
            UserProfile2 profile,
            SympathyData sympathy,
            Function1<SympathyData, Unit> onSelect
    ) {
        this.photoSize = photoSize;
        this.profile = profile;
        this.sympathy = sympathy;
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object left, Object right) {
        Composer c = (Composer) left;
        int mask = (Integer) right;
        // Runs the body unless shouldRun allows this group to be skipped. The second argument is
        // true whenever the low two bits of mask are not 2: mask 3 or 0 pass true, while mask 6
        // gives 6 & 3 = 2 and passes false.
        if (c.shouldRun(mask & 1, (mask & 3) != 2)) {
            Modifier fill = SizeModifiers.fillMaxWidth(Modifier.ModifierCompanion.INSTANCE, 1.0F);
            Arrangements.ArrangementTop cTop = Arrangements.TOP;
            PositionAlignment.Alignment2 cr = Alignment.AlignmentCompanion.alignmentStart;
            // Outer column: children are stacked from the top and aligned to the start edge, and
            // the column fills the full width.
            ColumnPolicy policy = ColumnComposables.measurePolicy(cTop, cr, c, 0);

            // The key hash, composition locals and materialized modifier are read before the node
            // is started and are handed to it through the setters once it exists.
            int p = Long.hashCode(c.getCompositeKeyHashCode());
            CompositionLocalMap l = c.getCurrentCompositionLocalMap();
            Modifier m = ModifierLocals.materialize(fill, c);

            ComposeNodes.CONSTRUCTOR.getClass();
            // This one factory creates every node in this method.
            ComposeNodeFactory s = ComposeNodeCompanion.factory;

            // A missing applier is reported through invalidApplier before any node is started.
            if (c.getApplier() == null) ComposeRuntime.invalidApplier();
            c.startReusableNode();

            // On first composition a new node is created; on recomposition the node already at
            // this position is reused, so the same nodes must be emitted in the same order on
            // every pass.
            if (c.getInserting()) {
                c.createNode(s);
            } else {
                c.useNode();
            }

            // The setters q, r, g, j and h fetched here are reused for every later node.
            ComposeNodeCompanion.AlignmentSetter q = ComposeNodeCompanion.alignmentSetter;
            ComposeUpdater.set(q, policy, c);

            ComposeNodeCompanion.DensitySetter r = ComposeNodeCompanion.densitySetter;
            ComposeUpdater.set(r, l, c);

            Integer i = p;
            ComposeNodeCompanion.HashCodeKey g = ComposeNodeCompanion.hashCodeKey;
            ComposeUpdater.set(g, i, c);

            ComposeNodeCompanion.HashKey j = ComposeNodeCompanion.hashKey;
            ComposeUpdater.apply(c, j);

            ComposeNodeCompanion.ModifierKey h = ComposeNodeCompanion.modifierKey;
            ComposeUpdater.set(h, m, c);

            Modifier f = SizeModifiers.fillMaxWidth(Modifier.ModifierCompanion.INSTANCE, 1.0F);
            // Photo box: it fills the width, is photoSize high and centers its children; a2 is
            // reused for the badge and for the button's inner box.
            Modifier row = SizeModifiers.height(f, this.photoSize);
            PositionAlignment a2 = Alignment.AlignmentCompanion.alignmentCenter;
            MeasurePolicy mp = BoxLayout.measurePolicy(a2, false);

            int gh = Long.hashCode(c.getCompositeKeyHashCode());
            CompositionLocalMap xe = c.getCurrentCompositionLocalMap();
            Modifier m2 = ModifierLocals.materialize(row, c);

            if (c.getApplier() == null) ComposeRuntime.invalidApplier();
            c.startReusableNode();
            if (c.getInserting()) {
                c.createNode(s);
            } else {
                c.useNode();
            }

            ComposeUpdater.set(q, mp, c);
            ComposeUpdater.set(r, xe, c);
            // From here on, KeyHashUpdater.update takes the hash together with setter g and key j
            // in a single call.
            KeyHashUpdater.update(gh, c, g, c, j);
            ComposeUpdater.set(h, m2, c);

            // The two branches use different replace-group keys, so switching between placeholder
            // and photo replaces the group rather than reusing the other branch's slots.
            if (this.profile.photo == null) {
                c.startReplaceGroup(-1455612959);
                AvatarPlaceholder.show(
                        this.profile,
                        SizeModifiers.SIZE,
                        c,
                        48
                );
                c.endReplaceGroup();
            } else {
                c.startReplaceGroup(-1455607164);
                AsyncPhotoKt.AsyncPhoto(
                        this.profile.photo,
                        SizeModifiers.SIZE,
                        null,
                        false,
                        null,
                        false,
                        null,
                        c,
                        48,
                        508
                );
                c.endReplaceGroup();
            }

            // Both branches open a replace group, and the single endReplaceGroup below closes
            // whichever one was opened; for a regular sympathy the group stays empty.
            if (this.sympathy.isSuperlike()) {
                c.startReplaceGroup(2121020697);
                SuperLikeButtonKt.SuperLikeButton(
                        48,
                        0,
                        BoxAlignment.INSTANCE.align(
                                Modifier.ModifierCompanion.INSTANCE,
                                a2
                        ),
                        c,
                        true
                );
            } else {
                c.startReplaceGroup(2117628460);
            }

            c.endReplaceGroup();

            // An empty group is still emitted when there is no callback, so both outcomes occupy
            // one group at this position.
            if (this.onSelect == null) {
                c.startReplaceGroup(2121242873);
                c.endReplaceGroup();
            } else {
                c.startReplaceGroup(2121242874);
                // The button modifiers are chained in this order: aligned to the box end, padding
                // 12, a shadow of 2 on the default rounded shape, the theme card color on the same
                // shape, padding 8, then the click handler.
                Modifier pad = PaddingModifiers.padding(
                        BoxAlignment.INSTANCE.align(Modifier.ModifierCompanion.INSTANCE, Alignment.AlignmentCompanion.alignmentEnd),
                        12
                );
                Modifier border = Border.shadow(
                        pad,
                        2,
                        RoundedShape.DEFAULT,
                        false,
                        0L,
                        0L,
                        28
                );
                Modifier bg = ModifierUtils.withColor(
                        border,
                        ((AppColors) c.consume(ThemeColors2.localSurface)).cardColor,
                        RoundedShape.DEFAULT
                );
                Modifier padded = PaddingModifiers.padding(bg, 8);

                // The non-short-circuit | makes both changed checks run on every pass, so the
                // composer records both inputs even when the first one already reports a change.
                boolean needUpdate = c.changed(this.onSelect) | c.changedInstance(this.sympathy);
                Object cb = c.rememberedValue();

                // The click action is rebuilt when onSelect or the sympathy changed, or on first
                // use while the slot still holds EMPTY. Otherwise the remembered instance is
                // reused, so clickable gets the same action across recompositions.
                if (needUpdate || cb == Composer.EmptyComposerValue.EMPTY) {
                    cb = new SympathyProfileAction(1, this.onSelect, this.sympathy);
                    c.updateRememberedValue(cb);
                }

                Modifier clickable = CounterUtils.clickable(
                        padded,
                        (Function0<Unit>) cb
                );

                // Inner box that centers the message icon inside the padded, clickable background.
                MeasurePolicy mp2 = BoxLayout.measurePolicy(a2, false);
                int gh2 = Long.hashCode(c.getCompositeKeyHashCode());
                CompositionLocalMap xe2 = c.getCurrentCompositionLocalMap();
                Modifier m3 = ModifierLocals.materialize(clickable, c);

                if (c.getApplier() == null) ComposeRuntime.invalidApplier();
                c.startReusableNode();

                if (c.getInserting()) {
                    c.createNode(s);
                } else {
                    c.useNode();
                }

                ComposeUpdater.set(q, mp2, c);
                ComposeUpdater.set(r, xe2, c);
                KeyHashUpdater.update(gh2, c, g, c, j);
                ComposeUpdater.set(h, m3, c);

                // The icon is tinted with the theme iconColor read from ThemeColors2.localSurface.
                IconBox2.show(
                        DrawableResources.painterResource(
                                ru.dalmenix.search.R.drawable.icn_msg,
                                0,
                                c
                        ),
                        null,
                        null,
                        ((AppColors) c.consume(ThemeColors2.localSurface)).iconColor,
                        c,
                        56,
                        4
                );

                // Closes the button box, then the replace group opened for it.
                c.endNode();
                Unit u = Unit.INSTANCE;
                c.endReplaceGroup();
            }

            // Closes the photo box; the info column that follows becomes its sibling inside the
            // outer column.
            c.endNode();

            // Info area: full width, theme backgroundColor on a plain shape, with a height bound
            // of 40 sp converted to dp through LocalDensity plus 16. The 40 sp covers the two 20
            // sp line heights of the name row and the location line, and the 16 covers the 8 top
            // and 8 bottom padding set below.
            Modifier colorFill = ModifierUtils.withColor(
                    SizeModifiers.heightIn(
                            ((Density) c.consume(LocalStyles.LocalDensity)).toDp(Dimens.sp(40)) + 16,
                            0.0F,
                            2,
                            SizeModifiers.fillMaxWidth(
                                    Modifier.ModifierCompanion.INSTANCE,
                                    1.0F
                            )
                    ),
                    ((AppColors) c.consume(ThemeColors2.localSurface)).backgroundColor,
                    PlainShapes.DEFAULT
            );
            float hMargin = 12;
            float vMargin = 8;
            Modifier contentPadding = PaddingModifiers.padding(
                    colorFill,
                    hMargin,
                    vMargin,
                    hMargin,
                    vMargin
            );

            // The info column reuses the outer column's top arrangement and start alignment.
            ColumnPolicy policy2 = ColumnComposables.measurePolicy(
                    cTop,
                    cr,
                    c,
                    0
            );
            int gh3 = Long.hashCode(c.getCompositeKeyHashCode());
            CompositionLocalMap xe3 = c.getCurrentCompositionLocalMap();
            Modifier m4 = ModifierLocals.materialize(contentPadding, c);

            if (c.getApplier() == null) ComposeRuntime.invalidApplier();
            c.startReusableNode();

            if (c.getInserting()) {
                c.createNode(s);
            } else {
                c.useNode();
            }

            ComposeUpdater.set(q, policy2, c);
            ComposeUpdater.set(r, xe3, c);
            KeyHashUpdater.update(gh3, c, g, c, j);
            ComposeUpdater.set(h, m4, c);

            // Row for the name and the details, with its children vertically centered at the
            // start.
            RowPolicy rowPolicy = RowComposables.measurePolicy(
                Arrangements.keys,
                    Alignment.AlignmentCompanion.alignmentCenterStart,
                    c,
                    0
            );

            int gh4 = Long.hashCode(c.getCompositeKeyHashCode());
            CompositionLocalMap xe4 = c.getCurrentCompositionLocalMap();
            Modifier m5 = ModifierLocals.materialize(
                    Modifier.ModifierCompanion.INSTANCE,
                    c
            );

            if (c.getApplier() == null) ComposeRuntime.invalidApplier();
            c.startReusableNode();

            if (c.getInserting()) {
                c.createNode(s);
            } else {
                c.useNode();
            }

            ComposeUpdater.set(q, rowPolicy, c);
            ComposeUpdater.set(r, xe4, c);
            KeyHashUpdater.update(gh4, c, g, c, j);
            ComposeUpdater.set(h, m5, c);

            // The weight given to LayoutWeightData must be greater than zero; otherwise
            // Checks.fail is called.
            if (!(1.0F > 0.0)) {
                Checks.fail("invalid weight; must be greater than zero");
            }

            // Only the name carries row layout data (weight 1.0); the details text passes null.
            LayoutWeightData layoutData = new LayoutWeightData(1.0F, false);
            String name = this.profile.name;
            long nameColor = ((AppColors) c.consume(ThemeColors2.localSurface)).nameColor;
            // All three texts share this FontWeight and a 20 sp line height; the name and details
            // use 16 sp, and the location uses 14 sp.
            FontWeight weight = FontWeight.EMPHASIS;
            long fontSize = Dimens.sp(16);
            long lineHeight = Dimens.sp(20);

            TextStyle style = new TextStyle(
                    0L,
                    fontSize,
                    weight,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    0,
                    lineHeight,
                    16646137
            );

            TextComposable.show(
                    name,
                    layoutData,
                    nameColor,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    style,
                    c,
                    0,
                    3120,
                    55288
            );

            // The profile details are joined into one string, with a comma and a space between
            // entries.
            String userInfo = ListJoiner.join(
                    this.profile.details,
                    ", "
            );
            // The details use the theme nameColor, so they share the name's color.
            long nameColor2 = ((AppColors) c.consume(ThemeColors2.localSurface)).nameColor;
            FontWeight weight2 = weight;
            long fontSize2 = Dimens.sp(16);
            long lineHeight2 = Dimens.sp(20);

            TextStyle style2 = new TextStyle(
                    0L,
                    fontSize2,
                    weight2,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    0,
                    lineHeight2,
                    16646137
            );

            TextComposable.show(
                    userInfo,
                    null,
                    nameColor2,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    style2,
                    c,
                    0,
                    3120,
                    55290
            );

            // Closes the row, so the location text lands in the info column under the name and
            // details.
            c.endNode();

            // The location line uses the theme locationColor.
            String location = this.profile.location;
            long locColor = ((AppColors) c.consume(ThemeColors2.localSurface)).locationColor;
            long fontSize3 = Dimens.sp(14);
            long lineHeight3 = Dimens.sp(20);

            TextStyle style3 = new TextStyle(
                    0L,
                    fontSize3,
                    weight2,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    0,
                    lineHeight3,
                    16646137
            );

            TextComposable.show(
                    location,
                    null,
                    locColor,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    style3,
                    c,
                    0,
                    3120,
                    55290
            );

            // Closes the info column, then the outer column, matching the two nodes still open.
            c.endNode();
            c.endNode();
        } else {
            // When the group is skipped, no node is touched and the previous output of this group
            // is kept.
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
