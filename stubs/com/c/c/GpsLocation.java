// Stand-in for the image metadata library bundled in the app (not served): a GPS coordinate as three rationals (degrees, minutes, seconds).
package com.c.c;

public class GpsLocation {
    private final long[] rationals;

    /** rationals holds numerator and denominator pairs: degrees, minutes, seconds. */
    public GpsLocation(long[] rationals) {
        this.rationals = rationals;
    }

    /** The coordinate in ExifInterface's form, "d/1,m/1,s/100". */
    public String getLatitudeString() {
        return format();
    }

    public String getLongitudeString() {
        return format();
    }

    private String format() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < rationals.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(rationals[i]).append('/').append(rationals[i + 1]);
        }
        return sb.toString();
    }
}
