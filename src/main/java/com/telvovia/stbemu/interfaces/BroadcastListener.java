/*
 * Empty marker interface that declares no methods, so implementing it adds no obligations.
 */
package com.telvovia.stbemu.interfaces;

public interface BroadcastListener {
}
