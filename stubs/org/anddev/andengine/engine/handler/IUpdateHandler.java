// Stand-in for AndEngine's IUpdateHandler, for this app: called on each engine update.
package org.anddev.andengine.engine.handler;

/**
 * Lacks reset(), which AndEngine's IUpdateHandler declares.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
