/*
 * Gives callers access to the Android UPnP service without tying them to its owner.
 */
package com.telvovia.stbemu.upnp.service;

import org.fourthline.cling.android.AndroidUpnpService;

public interface UpnpServiceProvider {
    AndroidUpnpService getUpnpService();

}
