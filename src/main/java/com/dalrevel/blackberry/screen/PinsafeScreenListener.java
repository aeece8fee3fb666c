/*
 * Callback that a screen sends, when it closes, to the screen that opened it, so the opener can
 * refresh its state.
 */
package com.dalrevel.blackberry.screen;

public interface PinsafeScreenListener {
	void notifyClosed();
}
