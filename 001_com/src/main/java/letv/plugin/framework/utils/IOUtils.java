package letv.plugin.framework.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    private IOUtils() {}

    /**
     * Closes the stream if there is one; a failure to close is only printed.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
