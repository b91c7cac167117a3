/*
 * Adapts UpnpDeviceBrowser.isSupportedService to a raw stream Predicate over RemoteService
 * elements.
 */
package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Predicate;

import org.fourthline.cling.model.meta.RemoteService;

final class RemoteServicePredicate implements Predicate {
    /**
     * No per-call state is kept, so one shared instance serves every stream.
     */
    private static final RemoteServicePredicate INSTANCE = new RemoteServicePredicate();

    private RemoteServicePredicate() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object arg) {
        return UpnpDeviceBrowser.isSupportedService((RemoteService) arg);
    }
}
