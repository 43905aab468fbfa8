/*
 * A no-argument callback chosen by kind. Kind 0 returns a ValueSource's value, and 1 builds a
 * descriptor named "kotlin.Unit" of object kind with no element descriptors. Kind 2 returns
 * tq3.K7, and any other kind sends ProfileAction.ShowMenu to a Function1 and returns Unit.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.serialization.descriptors.UnitDescriptorInit;
import app.profile.menu.UserProfileFragment;
import app.sympathy2.Descriptor;
import app.sympathy2.DescriptorBuilder;
import app.sympathy2.DescriptorKind;
import yads.tq3;

public final class SwitchedAction2 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedAction2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((ValueSource) (this.target)).get();
            case 1:
                // target is not read here, and DescriptorBuilder.build runs again on every call.
                return DescriptorBuilder.build("kotlin.Unit", DescriptorKind.ObjectKind.INSTANCE, new Descriptor[0], new UnitDescriptorInit());
            case 2:
                return tq3.K7((tq3) this.target);
            default:
                ((Function1) (this.target)).invoke(UserProfileFragment.ProfileAction.ShowMenu.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
