package oracle.security.am.common.utilities.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Writes and reads the fields of Externalizable classes. Each read is the inverse of its write,
 * and null values travel as null.
 */
public class ExternalizationUtils {

    public static void writeObject(Object value, ObjectOutput out) throws IOException {
        out.writeObject(value);
    }

    public static Object readObject(ObjectInput in) throws IOException, ClassNotFoundException {
        return in.readObject();
    }

    /**
     * Reads a String (or null) written by writeObject.
     */
    public static String readString(ObjectInput in) throws IOException {
        try {
            return (String) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException("Expected a String in the stream", e);
        }
    }

    public static void writebool(boolean value, ObjectOutput out) throws IOException {
        out.writeBoolean(value);
    }

    public static boolean readbool(ObjectInput in) throws IOException {
        return in.readBoolean();
    }
}
