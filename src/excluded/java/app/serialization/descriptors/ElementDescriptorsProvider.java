/*
 * Builds one child descriptor per element of the given descriptor. Each child is named from the
 * serial name and the element name, has kind mq.m_2.d_2.a, and has no sub-elements of its own.
 */
package app.serialization.descriptors;

import kotlin.jvm.functions.Function0;

import app.serialization.descriptors.v_2;

public final class ElementDescriptorsProvider implements Function0 {
    public final int count;
    public final String serialName;
    public final v_2 descriptor;

    public ElementDescriptorsProvider(int count, String serialName, v_2 descriptor) {
        this.count = count;
        this.serialName = serialName;
        this.descriptor = descriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int count = this.count;
        // A count of zero gives an empty array. The count must not exceed the length of
        // descriptor.e, or the loop reads past that array.
        mq.e_2[] elementDescriptors = new mq.e_2[count];
        // One descriptor per element, named "<serialName>.<elementName>".
        for (int index = 0; index < count; index++) {
            // For serialName "Color" and element name "RED", the child is named "Color.RED".
            elementDescriptors[index] = mq.k_2.a(this.serialName + "." + this.descriptor.e[index], mq.m_2.d_2.a, new mq.e_2[0], new mq.j_2(0));
        }
        return elementDescriptors;
    }
}
