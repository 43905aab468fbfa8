/*
 * Turns an object into a String through a SerializerWriter configured from the indent, lenient,
 * serializeNulls and htmlSafe options.
 */
package serialization;

import java.io.IOException;
import java.io.StringWriter;

public final class ObjectSerializer {

    public final SerializerOptions options;

    public ObjectSerializer(SerializerOptions options) {
        this.options = options;
    }

    public final String serialize(Object src) {
        StringWriter writer = new StringWriter();

        // An IOException is swallowed, so the method then returns whatever reached the writer
        // before the failure. finish runs before flush so the output is complete first.
        try {
            SerializerOptions opt = options;
            SerializerWriter jsonWriter = new SerializerWriter(writer, opt.indent, opt.lenient, opt.serializeNulls, opt.htmlSafe);
            jsonWriter.write(src);
            jsonWriter.finish();
            jsonWriter.out.flush();
        } catch (IOException unused) {
        }

        return writer.toString();
    }
}
