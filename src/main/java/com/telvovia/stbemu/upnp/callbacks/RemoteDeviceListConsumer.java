/*
 * Adapts UpnpDeviceBrowser.addDevice to a raw stream Consumer, passing the owner and a fixed
 * device list along with each RemoteDevice.
 */
package com.telvovia.stbemu.upnp.callbacks;

import java.util.List;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.model.meta.RemoteDevice;

final class RemoteDeviceListConsumer implements Consumer {
    private final UpnpDeviceBrowser owner;
    /**
     * Held by reference, so every accepted device works on the same caller-owned list.
     */
    private final List devices;

    private RemoteDeviceListConsumer(UpnpDeviceBrowser owner, List devices) {
        this.owner = owner;
        this.devices = devices;
    }

    public static Consumer create(UpnpDeviceBrowser owner, List devices) {
        return new RemoteDeviceListConsumer(owner, devices);
    }

    @Override
    public void accept(Object arg) {
        // An element that is not a RemoteDevice fails with ClassCastException.
        UpnpDeviceBrowser.addDevice(owner, devices, (RemoteDevice) arg);
    }
}
