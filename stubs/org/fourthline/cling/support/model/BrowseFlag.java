// Stand-in for Cling's BrowseFlag (UPnP on the network): what a ContentDirectory browse asks for.
package org.fourthline.cling.support.model;

public enum BrowseFlag {
    /**
     * Cling also has METADATA; only this value exists here.
     */
    DIRECT_CHILDREN
}
