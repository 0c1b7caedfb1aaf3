package com.bralefen.log;

/**
 * Accessor class to the application's resources.
 * 
 */
public final class R {

	private R() {
	};
}
