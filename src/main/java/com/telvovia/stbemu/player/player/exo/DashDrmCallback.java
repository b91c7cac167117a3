// Stand-in: the DRM key and provisioning requests of the library's DASH stack, which is not
// rebuilt (see DashRendererBuilder); it only keeps the licence URL and the CAS user agent.
package com.telvovia.stbemu.player.player.exo;

public class DashDrmCallback {
    final String licenseUrl;
    final String userAgent;

    /**
     * Both values are only held here; no licence or provisioning request is made.
     */
    public DashDrmCallback(String licenseUrl, String userAgent) {
        this.licenseUrl = licenseUrl;
        this.userAgent = userAgent;
    }
}
