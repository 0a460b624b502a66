package com.solsatra.glads.vast;

/**
 * Result of loading a VAST document, and the close of its video screen.
 */
public interface VASTPlayerListener {

	void onVastReady();

	/**
	 * The shown code passes only VASTPlayer's ERROR_ constants.
	 */
	void onVastError(int errorMessageId);

	void onVastClose();
}
