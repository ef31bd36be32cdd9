package veldatia.sal.platform.systeminfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Immutable major.minor.rev triple that can cross process boundaries as a Parcelable; equality and
 * hash use all three fields.
 */
public class Version implements Parcelable {
    private final int major;
    private final int minor;
    private final int rev;
    /**
     * The constant width for formatting each minor version component
     */
    private static int minorWidth = 2;

    /**
     * The constant width for formatting each revision version component
     */
    private static int revWidth = 6;


    public Version(int major, int minor, int rev) {
        this.major = major;
        this.minor = minor;
        this.rev = rev;
    }

    /**
     * Reads fields in the same order writeToParcel writes them (major, minor, rev); changing
     * either order alone corrupts the values.
     */
    public Version(Parcel in) {
        this.major = in.readInt();
        this.minor = in.readInt();
        this.rev = in.readInt();
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMajorVersion() {
        return getMajor();
    }

    public String getVersionName() {
        return formatVersion();
    }

    public long getMajorLong() {
        return major;
    }

    private String formatMajor() {
        return Integer.toString(major);
    }

    /**
     * Format the minor version components as zero left-padded 2 digit decimal, i.e. 05
     * @return the 2 digit formatted string
     */
    private String formatMinor() {
        // Width is a minimum, not a cap: minor 5 gives "05", but minor 123 stays "123".
        return padWithZeros(minor, minorWidth);
    }

    private String padWithZeros(int value, int width) {
        // Builds a format such as "%02d"; a negative value keeps its sign inside the width, so -5
        // at width 2 gives "-5".
        return String.format("%0" + width + "d", value);
    }

    /**
     * Format the revision as 6 digit zero left-padded decimal, i.e. 000000
     * @return the 6 digit revision formatted string
     */
    private String formatRev() {
        return padWithZeros(rev, revWidth);
    }

    /**
     * Format the version in human readable format
     * @return the full formatted string
     */
    public String formatVersion() {
        // Example: major 3, minor 5, rev 42 formats as "3.05.000042".
        return formatMajor() + "." + formatMinor() + "." + formatRev();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the Parcel constructor's read order.
        out.writeInt(major);
        out.writeInt(minor);
        out.writeInt(rev);
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Version other = (Version) o;

        return major == other.major && minor == other.minor && rev == other.rev;
    }

    @Override
    public int hashCode() {
        // The ints are boxed into an Object array, so the hash matches Arrays.hashCode over the
        // three values in this order.
        return hashOf(major, minor, rev);
    }

    @Override
    public String toString() {
        return String.format("Version{major=%s, minor=%s, rev=%s}", major, minor, rev);
    }

    private static int hashOf(Object... vals) {
        return Arrays.hashCode(vals);
    }
}
