package app.model;

/** The SDK upgrade answer (/sdkconfig/upgrade): the new payload file and its MD5. */
public class AuthResponse {
    public String fileName;
    public long version;
    public String downloadUrl;
    public String checksum;
    public String ck;
}
