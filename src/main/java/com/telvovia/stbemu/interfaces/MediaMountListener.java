package com.telvovia.stbemu.interfaces;

/**
 * Told when a storage is mounted or unmounted, with its path.
 */
public interface MediaMountListener extends BroadcastListener {
	/**
	 * Being a BroadcastListener, an implementation can be kept with the other marker listeners.
	 */
	void onMediaMounted(String path);

	void onMediaUnmounted(String path);
}
