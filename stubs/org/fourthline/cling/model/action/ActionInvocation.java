// Stand-in for Cling's ActionInvocation (UPnP on the network): one call of an action on a service.
package org.fourthline.cling.model.action;

public class ActionInvocation {
}
