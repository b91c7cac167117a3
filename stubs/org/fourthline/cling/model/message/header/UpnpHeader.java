// Stand-in for Cling's UpnpHeader (UPnP on the network): a header such as a search's target.
package org.fourthline.cling.model.message.header;

public abstract class UpnpHeader<T> {
}
