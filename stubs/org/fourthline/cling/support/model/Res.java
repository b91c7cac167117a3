// Stand-in for Cling's Res (UPnP on the network): where an item's media can be fetched.
package org.fourthline.cling.support.model;

public class Res {
    protected String value;

    /**
     * Only the URL is kept here; Cling keeps the other arguments too.
     */
    public Res(String httpGetMimeType, Long size, String duration, Long bitrate, String value) {
        this.value = value;
    }

    /** The media's URL. */
    public String getValue() {
        return value;
    }
}
