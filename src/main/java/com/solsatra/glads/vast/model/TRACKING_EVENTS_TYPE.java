package com.solsatra.glads.vast.model;

/**
 * Video events reported by VASTActivity.
 */
public enum TRACKING_EVENTS_TYPE {
	/**
	 * VASTActivity sends start on play, complete at the end, and close on back.
	 */
	start, complete, close
}
