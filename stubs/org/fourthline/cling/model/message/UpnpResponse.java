// Stand-in for Cling's UpnpResponse (UPnP on the network): the status of a device's answer.
package org.fourthline.cling.model.message;

public class UpnpResponse {

    /**
     * The code and message are dropped in this stub; Cling keeps both.
     */
    public UpnpResponse(int statusCode, String statusMessage) {
    }
}
