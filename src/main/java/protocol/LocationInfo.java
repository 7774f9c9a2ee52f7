package protocol;

import com.qq.taf.jce.JceStruct;

import jce.info.Location;

/**
 * The app a business report is about, as the report service fills it in; it travels as the
 * Location of an ExtendedInfo.
 */
public final class LocationInfo extends Location {

    public LocationInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new LocationInfo();
    }
}
