package com.solsatra.glads.vast;

import android.content.Context;
import android.content.Intent;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the media file and click-through of a VAST document and plays it in VASTActivity.
 */
public class VASTPlayer {

	public static final int ERROR_XML_PARSE = 1;
	public static final int ERROR_NO_MEDIA_FILE = 2;

	/** The player VASTActivity shows; set by play(). */
	static VASTPlayer current = null;

	final Context context;
	final VASTPlayerListener listener;
	String mediaUrl;
	String clickThrough;

	public VASTPlayer(Context context, VASTPlayerListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadVast(String xml) {
		try {
			// Any read or parse failure reports ERROR_XML_PARSE and nothing else.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			mediaUrl = firstText(doc, "MediaFile");
			clickThrough = firstText(doc, "ClickThrough");
		} catch (Exception e) {
			listener.onVastError(ERROR_XML_PARSE);
			return;
		}
		// A document that parses but has no media file, or an empty one, reports
		// ERROR_NO_MEDIA_FILE.
		if (mediaUrl == null || mediaUrl.length() == 0)
			listener.onVastError(ERROR_NO_MEDIA_FILE);
		else
			listener.onVastReady();
	}

	public void play() {
		// Must be set before the activity starts, because VASTActivity reads it in onCreate.
		current = this;
		Intent intent = new Intent(context, VASTActivity.class);
		// Needed because context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// Trimmed text of the first element with this name, or null when there is none.
	private static String firstText(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		if (nodes.getLength() == 0)
			return null;
		return nodes.item(0).getTextContent().trim();
	}
}
