/*
 * Two-argument callback that holds every argument for SheetKt.SheetContainer and replays them in
 * constructor order on each invoke, taking the composer from the first argument.
 */
package app.ui.compose;

import app.callbacks3.z0_2;

import en.n_2;

import g2.h_2;

import i0.x2_2;

import app.ui.compose2.n0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class TextFieldContentLambda implements n_2 {

  public final int changedBits;

  public final h_2 modifier;

  public final n0_2 store;

  public final x2_2 layoutState;

  public final i0.g_2.m_2 spacing;

  public final g2.b_2.b_3 alignment;

  public final z0_2 shape;

  public final boolean enabled;

  public final long tint;

  public final float elevation;

  public final Function1 onClick;

  /**
   * changedBits is the last constructor parameter but the first field set. Every other parameter
   * maps one to one onto the SheetContainer argument of the same name.
   */
  public TextFieldContentLambda(h_2 modifier, n0_2 store, x2_2 layoutState, i0.g_2.m_2 spacing, g2.b_2.b_3 alignment, z0_2 shape, boolean enabled, long tint, float elevation, Function1 onClick, int changedBits) {
    this.changedBits = changedBits;
    this.modifier = modifier;
    this.store = store;
    this.layoutState = layoutState;
    this.spacing = spacing;
    this.alignment = alignment;
    this.shape = shape;
    this.enabled = enabled;
    this.tint = tint;
    this.elevation = elevation;
    this.onClick = onClick;
  }

  @Override
  public final Object invoke(Object composerArg, Object flagsArg) {
    o_2 composer = (o_2) composerArg;
    int changedBits = ((Integer) flagsArg).intValue();
    // Flags come from the stored changedBits with bit 1 set; for example, 0 becomes 1 and 16
    // becomes 17. The flagsArg value read above is not passed on.
    int changedFlags = w0_2.b(this.changedBits | 1);
    SheetKt.SheetContainer(modifier, store, layoutState, spacing, alignment, shape, enabled, tint, elevation, onClick, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
