/*
 * Shows an integer setting as a seek bar inside a dialog and stores it when the positive button is
 * pressed. Range, default and key come from android-namespace XML attributes read in the
 * constructor. currentValue follows the bar, while savedValue is where the bar starts each time
 * the dialog is shown. For two keys the label adds a fixed offset, but the stored and reported
 * numbers stay raw.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class Preference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	private static final String androidNamespace = "http://schemas.android.com/apk/res/android";
	/**
	 * Becomes the bar's maximum when the XML gives no android:max.
	 */
	public static int defaultMax = 7;
	
	private TextView valueText;
	private SeekBar seekBar;
	
	private Context context;
	private int defaultValue;
	private int maxValue = 0;
	private int currentValue = 0;
	private int savedValue = 0;
	private String key;	
	
	public Preference (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
        // key is compared with equals in the dialog code, so the XML must supply android:key.
        defaultValue = attrs.getAttributeIntValue(androidNamespace, "defaultValue", 0);
        this.maxValue = attrs.getAttributeIntValue(androidNamespace, "max", defaultMax);
        this.key = attrs.getAttributeValue(androidNamespace, "key");
	}
	
	private int getMaxValue() {
		return maxValue;
	}

	private void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	

	@Override 
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		
		// seekBar is created in onCreateDialogView, which the dialog runs before binding the view.
		seekBar.setMax(maxValue);
		seekBar.setProgress(savedValue);
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		// Only the positive button persists; any other button leaves the stored value as it was,
		// and savedValue is not updated here.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (shouldPersist())
				persistInt(currentValue);
		}
	}
	
	@Override 
	protected View onCreateDialogView() {
		LinearLayout.LayoutParams params;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6,6,6,6);
		
		//title
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 25;
		
		valueText = new TextView(context);
		valueText.setGravity(Gravity.CENTER_HORIZONTAL);
		valueText.setText("Value : " + currentValue);
		
		layout.addView(valueText, params);
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 25;
        
		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		
		layout.addView(seekBar, params);
		
		// Reading the stored value here refreshes currentValue and savedValue each time the dialog
		// is built.
		if (shouldPersist()) {
			currentValue = getPersistedInt(defaultValue);
			savedValue = currentValue;
		}
        
        // For numberOfDucks a stored 2 reads "Value : 5", for themes "Value : 3", and for any
        // other key "Value : 2".
        int displayValue = 0;
        if(key.equals("numberOfDucks"))
            displayValue = currentValue + 3;
        else if (key.equals("themes"))
            displayValue = currentValue + 1; 
        else
            displayValue = currentValue ;
		valueText.setText("Value : " + displayValue);
		
		seekBar.setMax(maxValue);
		seekBar.setProgress(savedValue);
		
		return layout;
	}
	
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        currentValue = value;
        
        int displayValue = 0;
        if(key.equals("numberOfDucks")) 
            displayValue = value + 3;
        else if (key.equals("themes"))
            displayValue = value + 1; 
        else
            displayValue = value ;        
        
        valueText.setText("Value : " + displayValue);
		// Listeners get the raw bar position, not the offset shown in the label.
		callChangeListener(value);
	}
	
	public void onStartTrackingTouch(SeekBar seek) {}
	public void onStopTrackingTouch(SeekBar seek) {}
	
	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		// When restoring, a preference that does not persist starts at 1; otherwise it takes the
		// stored value, or the XML default if nothing was stored.
		if (restore) 
			currentValue = shouldPersist() ? getPersistedInt(this.defaultValue) : 1;
		
		else 
			currentValue = (Integer)defaultValue;
		
        // Keeps the bar's starting point in step with the initial value.
        savedValue = currentValue;
	}

}
