package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Function;

import org.fourthline.cling.model.meta.RemoteService;

/**
 * Carries owner, names and flag so each RemoteService in a stream is passed with them to
 * UpnpDeviceBrowser.browseService.
 */
final class RemoteServiceMapper implements Function {
    private final UpnpDeviceBrowser owner;
    private final String[] names;
    private final boolean flag;

    private RemoteServiceMapper(UpnpDeviceBrowser owner, String[] names, boolean flag) {
        this.owner = owner;
        this.names = names;
        this.flag = flag;
    }

    public static Function create(UpnpDeviceBrowser owner, String[] names, boolean flag) {
        return new RemoteServiceMapper(owner, names, flag);
    }

    @Override
    public Object apply(Object arg) {
        return UpnpDeviceBrowser.browseService(owner, names, flag, (RemoteService) arg);
    }
}
