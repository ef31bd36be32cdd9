package app.m3u82;

import app.http2.SdkLog;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A master playlist: variant stream URLs with their bandwidths, kept in insertion order.
 */
public class M3u8Index {

    public static final String TAG="M3u8Index";

    /**
     * A non-static inner class, so each Entry holds a reference to its playlist and needs one to
     * be created.
     */
    public class Entry {
        public String url;
        public int bandwidth;

        public Entry(String aUrl, int aBandwidth) {
            url = aUrl;
            bandwidth = aBandwidth;
        }
    }
    public ArrayList<Entry> entries=null;

    public M3u8Index() {
        entries = new ArrayList<Entry>();
        clear();
    }

    /**
     * URL-encodes each URL and prepends aPrefix; for example, prefix "P?u=" and "a/b c" give
     * "P?u=a%2Fb+c". Stops at the first entry that already starts with aPrefix, leaving it and
     * every later entry as they are.
     */
    public void prefixUrls(String aPrefix) {
        int count = entries.size();
        if (count==0) return;
        for (int i=0; i<count; i++) {
            Entry entry = entries.get(i);
            boolean isAlready = entry.url.startsWith(aPrefix);
            if ( isAlready ) break;
            entry.url = aPrefix + URLEncoder.encode(entry.url);
        }
    }

    public void addEntry(String aUrl, int aBandwidth) {
        Entry entry = new Entry(aUrl, aBandwidth);
        entries.add(entry);
    }

    /**
     * Builds new Entry objects, so changing a copy's URLs leaves this playlist untouched.
     */
    public M3u8Index copy() {
        M3u8Index result = new M3u8Index();
        int count = entries.size();
        for (int i=0; i<count; i++) {
            Entry entry = entries.get(i);
            result.addEntry(entry.url, entry.bandwidth);
        }
        return result;
    }

    /**
     * Removes only the first match; aUrl must not be null.
     */
    public void removeEntry(String aUrl) {
        int count = entries.size();
        for (int i=0; i<count; i++) {
            Entry entry = entries.get(i);
            if ( aUrl.equals(entry.url) )
            {
                entries.remove(i);
                break;
            }
        }
    }

    public void clear() {
        entries.clear();
    }

    public void printEntries() {
        SdkLog.infoDetailed(TAG, "print", "==#EXTM3U");
        int entriesCount = entries.size();
        for (int i = 0; i < entriesCount; i++) {
            Entry e = entries.get(i);
            SdkLog.infoDetailed(TAG, "print", "==#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=" + e.bandwidth);
            SdkLog.infoDetailed(TAG, "print", e.url);
        }
    }

    /**
     * One entry with bandwidth 800000 and URL u gives
     * "#EXTM3U\r\n#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000,\r\nu\r\n".
     */
    @Override
    public String toString() {
        StringBuffer sbuff = new StringBuffer();
        sbuff.append("#EXTM3U\r\n");
        int entriesCount = entries.size();
        for (int i = 0; i < entriesCount; i++) {
            Entry e = entries.get(i);
            sbuff.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH="+ e.bandwidth + "," + "\r\n");
            sbuff.append(e.url + "\r\n");
        }

        return sbuff.toString();
    }
}
