/*
 * Adapts UpnpDeviceBrowser.hasName to a raw stream Predicate, testing each RemoteDevice against a
 * fixed name.
 */
package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Predicate;

import org.fourthline.cling.model.meta.RemoteDevice;

final class RemoteDeviceNamePredicate implements Predicate {
    private final String name;

    private RemoteDeviceNamePredicate(String name) {
        this.name = name;
    }

    public static Predicate create(String name) {
        return new RemoteDeviceNamePredicate(name);
    }

    @Override
    public boolean test(Object arg) {
        // An element that is not a RemoteDevice fails with ClassCastException.
        return UpnpDeviceBrowser.hasName(name, (RemoteDevice) arg);
    }
}
