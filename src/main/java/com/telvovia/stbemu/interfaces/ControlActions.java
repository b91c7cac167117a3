package com.telvovia.stbemu.interfaces;

/**
 * Lifecycle controls for something that can be started, stopped, paused and resumed.
 */
public interface ControlActions {
	void start();

	void stop();

	void pause();

	void resume();
}
