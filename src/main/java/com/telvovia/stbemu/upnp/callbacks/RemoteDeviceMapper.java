package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Function;

import org.fourthline.cling.model.meta.RemoteDevice;

/**
 * Stateless singleton that maps each RemoteDevice through UpnpDeviceBrowser.getDeviceName; the raw
 * Function type leaves the result untyped.
 */
final class RemoteDeviceMapper implements Function {
    private static final RemoteDeviceMapper INSTANCE = new RemoteDeviceMapper();

    private RemoteDeviceMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg) {
        return UpnpDeviceBrowser.getDeviceName((RemoteDevice) arg);
    }
}
