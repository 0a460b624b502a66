package com.solsatra.glads.mraid;

/**
 * Native side of the creative's mraid calls, plus load and visibility events of the view.
 */
public interface MRAIDEventListener {

	/**
	 * Called only when supportedFeatures holds "tel"; sendSms likewise needs "sms".
	 */
	void callTel();

	void createCalendarEvent();

	void storePicture();

	void playVideo(String url);

	void sendSms();

	void openBrowser(String url);

	void onVisibilityChanged(int visibility);

	void onShow();

	void onClose();

	void onLoaded();

	void onTrackingDataLoaded();
}
