package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.model.meta.RemoteDevice;

/**
 * Adapts a raw Consumer to UpnpDeviceBrowser.logDevice; any element that is not a RemoteDevice
 * fails with ClassCastException.
 */
final class RemoteDeviceConsumer implements Consumer {
    private static final RemoteDeviceConsumer INSTANCE = new RemoteDeviceConsumer();

    private RemoteDeviceConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object arg) {
        UpnpDeviceBrowser.logDevice((RemoteDevice) arg);
    }
}
