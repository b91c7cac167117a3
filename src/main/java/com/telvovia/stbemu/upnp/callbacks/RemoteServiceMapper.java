package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Function;

import org.fourthline.cling.model.meta.RemoteService;

/**
 * Carries owner, names and list so each RemoteService in a stream is passed with them to
 * UpnpDeviceBrowser.browseService.
 */
final class RemoteServiceMapper implements Function {
    private final UpnpDeviceBrowser owner;
    private final String[] names;
    private final boolean list;

    private RemoteServiceMapper(UpnpDeviceBrowser owner, String[] names, boolean list) {
        this.owner = owner;
        this.names = names;
        this.list = list;
    }

    public static Function create(UpnpDeviceBrowser owner, String[] names, boolean list) {
        return new RemoteServiceMapper(owner, names, list);
    }

    @Override
    public Object apply(Object arg) {
        return UpnpDeviceBrowser.browseService(owner, names, list, (RemoteService) arg);
    }
}
