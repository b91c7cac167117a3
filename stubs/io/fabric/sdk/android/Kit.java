// Stand-in for Fabric's Kit (crash reporting service SDK): the base of the kits given to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
