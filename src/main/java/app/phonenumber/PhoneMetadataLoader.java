/*
 * Creates one PhoneMetadataLoader during class initialization and passes it the resource-based
 * stream loader. Each instance carries a MetadataParser and a FileNameProvider built from the
 * phone number metadata resource path.
 */
package app.phonenumber;

import app.phonenumber.io.MetadataParser;
import app.phonenumber.io.ResourceStreamLoader;

import metadatasource.CallingCodeKeyProvider;
import metadatasource.FileNameProvider;
import metadatasource.MetadataContainer;
import metadatasource.RegionKeyProvider;

import phonemetadata.MetadataLoader;

import java.util.concurrent.ConcurrentHashMap;

public final class PhoneMetadataLoader {
    // Builds an instance with the bundled resource loader when the class is initialized.
    static {
        new PhoneMetadataLoader(new ResourceStreamLoader());
    }

    /**
     * MetadataParser.parse is static, so calling it does not need this instance.
     */
    public final MetadataParser parser = new MetadataParser();
    public final FileNameProvider metadataPath = new FileNameProvider("/io/michaelrocks/libphonenumber/android/data/PhoneNumberMetadataProto");


    public PhoneMetadataLoader(MetadataLoader streamLoader) {
        "/io/michaelrocks/libphonenumber/android/data/ShortNumberMetadataProto".concat("_");
        "/io/michaelrocks/libphonenumber/android/data/PhoneNumberAlternateFormatsProto".concat("_");
        new MetadataContainer(new RegionKeyProvider());
        new MetadataContainer(new CallingCodeKeyProvider());
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
    }


}
