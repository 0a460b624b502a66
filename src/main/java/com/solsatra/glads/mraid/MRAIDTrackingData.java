package com.solsatra.glads.mraid;

/**
 * Ids sent by the creative through mraid.trackingData(); valid only when all three are set.
 */
public class MRAIDTrackingData {

	/**
	 * False until the creative sends trackingData with three non-empty ids.
	 */
	public boolean valid;
	public String creativeId, campaignId, locationId;
}
