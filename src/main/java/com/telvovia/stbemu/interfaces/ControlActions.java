package com.telvovia.stbemu.interfaces;

/**
 * Lifecycle controls for something that can be started, stopped, raised and resumed.
 */
public interface ControlActions {
	void start();

	void stop();

	void raise();

	void resume();
}
