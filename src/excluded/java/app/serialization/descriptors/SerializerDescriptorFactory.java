/*
 * Produces a descriptor value chosen by the variant given at construction. Variant 0 collects the
 * descriptors of a generated serializer's type-parameter serializers and passes them to w0_2.b.
 * Every other variant delegates to tq3.E1 on the stored target.
 */
package app.serialization.descriptors;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import app.serialization.descriptors.c0_2;
import app.serialization.descriptors.w0_2;
import app.serialization.descriptors.y0_2;

import yads.tq3;

public final class SerializerDescriptorFactory implements Function0 {
    public final int variant;
    public final Object target;

    public SerializerDescriptorFactory(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kq.b_2[] serializers;
        switch (this.variant) {
            case 0:
                // The list stays null when the target has no generated serializer or when
                // typeParametersSerializers returns null. w0_2.b then receives null rather than an
                // empty list.
                ArrayList arrayList = null;
                c0_2 generatedSerializer = ((y0_2) this.target).b;
                if (generatedSerializer != null && (serializers = generatedSerializer.typeParametersSerializers()) != null) {
                    // The list is presized to the serializer count and holds one descriptor per
                    // serializer, in the same order, so three serializers give three descriptors.
                    arrayList = new ArrayList(serializers.length);
                    for (kq.b_2 serializer : serializers) {
                        arrayList.add(serializer.getDescriptor());
                    }
                }
                return w0_2.b(arrayList);
            default:
                return tq3.E1((tq3) this.target);
        }
    }
}
