// Stand-in for Cling's STAllHeader (UPnP on the network): the search target ssdp:all, every device.
package org.fourthline.cling.model.message.header;

public class STAllHeader extends UpnpHeader<String> {
}
