/*
 * Opens metadata resources through the class's resource lookup. When the name is not found, it
 * logs a warning and returns null.
 */
package app.phonenumber.io;

import phonemetadata.MetadataLoader;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ResourceStreamLoader implements MetadataLoader {
    public static final Logger logger = Logger.getLogger(ResourceStreamLoader.class.getName());

    @Override
    public final InputStream loadMetadata(String str) {
        // A name starting with "/" is resolved from the classpath root; any other name is resolved
        // relative to this class's package.
        InputStream resourceAsStream = ResourceStreamLoader.class.getResourceAsStream(str);
        if (resourceAsStream == null) {
            logger.log(Level.WARNING, "File " + str + " not found");
        }
        return resourceAsStream;
    }
}
