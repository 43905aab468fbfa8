/*
 * Composable lambda with two cases, chosen by kind. Case 0 draws a date header for a captured
 * DateTime, and any other kind lays out a captured list of payment items as one full-width padded
 * row. Both cases share the $date field and invoke casts it back to the type that matches, so kind
 * and field type must stay in step. The row builds its layout node by hand: start the node, set
 * the policy, locals, key hash and modifier, emit the children, then end the node.
 */
package chat.ui;

import app.checks.Preconditions;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.layout.Arrangements;
import app.layout.LayoutWeightData;
import app.layout.PaddingModifiers;
import app.layout.RowMeasurePolicies;
import app.layout.RowMeasurePolicy;
import app.layout.SizeModifiers;
import app.node.ComposeNodeFactory;
import app.node.ComposeNodes;
import app.runtime.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.uicore.Alignment;
import app.uicore.Modifier;
import app.uicore.ModifierLocals;
import app.updater.ComposeUpdater;
import kotlin.Unit;
import org.joda.time.DateTime;
import payment2.PaymentItem;
import payment2.PaymentItemComposables;

import java.util.List;

public final class ColumnContent implements Function2 {
    /**
     * A value of 0 means $date holds a DateTime, and anything else means it holds a List of
     * PaymentItem. Only the two constructors set it, to 0 or 1.
     */
    public final int kind;
    public final Object $date;

    public ColumnContent(final List $date) {
        this.kind = 1;
        this.$date = $date;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final DateTime date = (DateTime)this.$date;
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                // The incoming mask is ignored, and the header always gets a mask built from 1.
                DateSeparator.DateHeader(date, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                final List items = (List)this.$date;
                final Composer composer = (Composer)o;
                final int intValue = (int)o2;
                // The row is emitted only when the mask's low two bits are not binary 10;
                // otherwise the whole group is skipped.
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    final Modifier fillMaxWidth = SizeModifiers.fillMaxWidth(Modifier.ModifierCompanion.Default, 1.0f);
                    final float padding = 16;
                    final Modifier modifier = PaddingModifiers.padding(fillMaxWidth, padding, padding);
                    final RowMeasurePolicy measurePolicy = RowMeasurePolicies.rememberRowMeasurePolicy(Arrangements.horizontal, Alignment.AlignmentCompanion.vertical, composer, 6);
                    final int compositeKeyHash = Long.hashCode(composer.compositeKeyHash());
                    final CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                    final Modifier compositionLocals = ModifierLocals.resolve(modifier, composer);
                    final ComposeNodeFactory factory = ComposeNodes.ComposeNodeCompanion.factory;
                    // A missing applier is reported through the runtime before any node or group
                    // is opened.
                    if (composer.applier() == null) {
                        ComposeRuntime.invalidNodeError();
                        throw null;
                    }
                    composer.startReusableNode();
                    // On the first composition a node is created from the factory. On
                    // recomposition the existing node is reused and the setters below update it.
                    if (composer.inserting()) {
                        composer.createNode(factory);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setMeasurePolicy, measurePolicy, composer);
                    ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositionLocalMap, currentCompositionLocalMap, composer);
                    final Integer hashCode = compositeKeyHash;
                    ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositeKeyHash, hashCode, composer);
                    ComposeUpdater.init(composer, ComposeNodes.ComposeNodeCompanion.onAttach);
                    ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setModifier, compositionLocals, composer);
                    composer.startReplaceableGroup(436967536);
                    // Each item gets weight 1 with fill set, so n items split the padded width
                    // evenly. With 4 items each takes a quarter, and an empty list leaves an empty
                    // row.
                    for (final PaymentItem paymentItem : (List<PaymentItem>)items) {
                        if (!(1.0f > 0.0)) {
                            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                        }
                        PaymentItemComposables.PaymentItemView(paymentItem, new LayoutWeightData(1.0f, true), composer, 0);
                    }
                    // The group and the node close in the reverse order of opening; the composer
                    // needs every start matched by its end.
                    composer.endReplaceableGroup();
                    composer.endNode();
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ColumnContent(final DateTime $date, final int n) {
        this.kind = 0;
        this.$date = $date;
    }
}
