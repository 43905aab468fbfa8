/*
 * Returns the serializer's own descriptor when it has one. Otherwise it builds a v_2 descriptor
 * named serialName, with one element per constant of the serializer's enum, in declaration order.
 */
package app.serialization.descriptors;

import kotlin.jvm.functions.Function0;

import app.serialization.descriptors.v_2;
import app.serialization.descriptors.x_2;
import app.serialization.descriptors.y0_2;

public final class LazyEnumDescriptor implements Function0 {
    public final x_2 serializer;
    public final String serialName;

    public LazyEnumDescriptor(x_2 serializer, String serialName) {
        this.serializer = serializer;
        this.serialName = serialName;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        x_2 serializer = this.serializer;
        y0_2 descriptor = serializer.b;
        // A supplied descriptor is returned as is, and serialName is then not used.
        if (descriptor != null) {
            return descriptor;
        }
        // No descriptor was supplied, so one is built from the enum constants.
        Enum[] enumArr = serializer.a;
        // The descriptor is sized to the number of constants, so an enum with no constants yields
        // a descriptor with zero elements.
        y0_2 enumDescriptor = new v_2(this.serialName, enumArr.length);
        for (Enum value : enumArr) {
            // Each element is named by the constant's name(), and false is passed for every one.
            enumDescriptor.k(value.name(), false);
        }
        return enumDescriptor;
    }
}
