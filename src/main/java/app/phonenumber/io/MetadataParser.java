/*
 * Reads a metadata stream into the list filled by PhoneMetadataCollection.readExternal, and always
 * closes the stream before it returns or throws.
 */
package app.phonenumber.io;

import phonemetadata.PhoneMetadataCollection;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MetadataParser {
    public static final Logger logger = Logger.getLogger(MetadataParser.class.getName());

    public static List parse(InputStream inputStream) {
        ObjectInputStream objectInputStream = null;
        List phoneMetaData = Collections.emptyList();
        // A null stream, which ResourceStreamLoader returns for a missing resource, yields an
        // empty immutable list instead of an error.
        if (inputStream == null) {
            return phoneMetaData;
        }
        try {
            // This constructor reads the stream header, so a malformed stream fails here while
            // objectInputStream is still null.
            objectInputStream = new ObjectInputStream(inputStream);
            PhoneMetadataCollection metadataCollection = new PhoneMetadataCollection();
            ArrayList arrayList = new ArrayList();
            metadataCollection.metadata = arrayList;
            metadataCollection.readExternal(objectInputStream);
            // An empty result is rejected; this exception is not an IOException, so it passes
            // through the catch unchanged.
            if (arrayList.isEmpty()) {
                throw new IllegalStateException("Empty metadata");
            }
            phoneMetaData = arrayList;
            return phoneMetaData;


        } catch (IOException e) {
            // I/O failures are rethrown unchecked, with the cause kept.
            throw new IllegalStateException("Unable to parse metadata file", e);

        } finally {
            // Closes the object stream if it was opened, otherwise the raw input.
            if (objectInputStream != null) {
                // Closing the object stream also closes the underlying input. Close errors are
                // only logged, so they never replace the returned list or the original exception.
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Error closing input stream (ignored)", e);
                }
            } else {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Error closing input stream (ignored)", e);
                }
            }
        }
    }
}
