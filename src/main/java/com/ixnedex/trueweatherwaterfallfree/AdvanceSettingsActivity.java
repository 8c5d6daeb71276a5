/*
 * Shows the advanced settings screen and saves every change right away to a private
 * SharedPreferences file. onCreate loads the stored values, sets the frame-rate spinner and three
 * checkboxes to match them, and then attaches listeners that write each later change back. Every
 * value, including the booleans, is stored as a string. The frame-rate spinner uses two parallel
 * resource arrays: one holds the labels the user sees, the other the values that get stored.
 */
package com.ixnedex.trueweatherwaterfallfree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

public class AdvanceSettingsActivity extends Activity
{
	/**
	 * Every key in this file is read and written as a string, so the booleans are kept as "true"
	 * or "false".
	 */
	private SharedPreferences preferences;
	/**
	 * Static so FrameRateListener can reach it through the class name; it is rebuilt on every
	 * onCreate.
	 */
	public static ArrayAdapter<CharSequence> FrameRateNames;
	public static ArrayAdapter<CharSequence> FrameRateValues;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("livewallpapertemplatesettings", MODE_PRIVATE);
		setContentView(R.layout.advance_settings);
			
		// Set the result to CANCELED.
		setResult(RESULT_CANCELED);
		    
		// Set up the spinner for choosing the frame rate
		FrameRateNames = ArrayAdapter.createFromResource(this, R.array.frame_rate, android.R.layout.simple_spinner_item);
		if (FrameRateNames != null) FrameRateNames.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Never attached to a view; it only maps a spinner position to the value to store, so
		// R.array.frame_rate_values must list the same entries in the same order as
		// R.array.frame_rate.
		FrameRateValues = ArrayAdapter.createFromResource(this, R.array.frame_rate_values, android.R.layout.simple_spinner_item);

		Spinner Spin = (Spinner) findViewById(R.id.frame_rate);
        Spin.setAdapter(FrameRateNames);
        // Moves the spinner to the stored fps, or to "40" when nothing is stored; if no value
        // matches, the spinner stays at position 0.
        SetSpinnerPos(Spin,preferences.getString("fps","40"),FrameRateValues);
        Spin.setOnItemSelectedListener( new FrameRateListener() );
        
        CheckBox checkBox = (CheckBox) findViewById(R.id.hires_check);
        // Boolean.valueOf gives true only for "true", ignoring case, so any other stored text
        // reads as false; a missing key defaults to true here.
        boolean val=Boolean.valueOf(preferences.getString("24_colors","true"));
        if (val)
        	checkBox.setChecked(true);
        else
        	checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				SharedPreferences.Editor editor = preferences.edit();
				if(isChecked)
					editor.putString("24_colors", "true");
		        else
		            editor.putString("24_colors", "false");
		        // commit writes synchronously, so the value is on disk before the callback
		        // returns.
		        editor.commit();
			}
		});
        
        checkBox = (CheckBox) findViewById(R.id.gpu_load);
        // Unlike "24_colors", this key and "low_graphics" default to false when missing.
        val=Boolean.valueOf(preferences.getString("to_gpu","false"));
        if (val)
        	checkBox.setChecked(true);
        else
        	checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				SharedPreferences.Editor editor = preferences.edit();
				if(isChecked)
					editor.putString("to_gpu", "true");
		        else
		            editor.putString("to_gpu", "false");
		        editor.commit();
			}
		});
        
        checkBox = (CheckBox) findViewById(R.id.low_graphics);
        val=Boolean.valueOf(preferences.getString("low_graphics","false"));
        if (val)
        	checkBox.setChecked(true);
        else
        	checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				SharedPreferences.Editor editor = preferences.edit();
				
				if(isChecked)
					editor.putString("low_graphics", "true");
		        else
		            editor.putString("low_graphics", "false");
		        				
		        editor.commit();
			}
		});
	}
	
	public class FrameRateListener implements AdapterView.OnItemSelectedListener
	{
		/**
		 * pos indexes the values adapter rather than the labels, so a label of "40 fps" could
		 * still store just "40".
		 */
		public void onItemSelected(AdapterView<?> parent,View view, int pos, long id)
		{
			String Selected=(String) AdvanceSettingsActivity.FrameRateValues.getItem(pos);
			String Old=preferences.getString("fps", "40");
			// Writes only when the value changed, so the selection the spinner reports for the
			// position set in onCreate saves nothing.
			if (!Old.equals(Selected))
			{
			    SharedPreferences.Editor editor = preferences.edit();
				editor.putString("fps",Selected);
				editor.commit();
			}
		}
		public void onNothingSelected(AdapterView<?> parent)
		{
			//Do nothing.
	    }
	}
	
	/**
	 * Scans SpinnerValues for an exact string match and selects that index; for example, stored
	 * "40" found at index 2 selects position 2. Returns false, leaving the selection alone, on any
	 * null argument or when nothing matches.
	 */
	protected boolean SetSpinnerPos(Spinner Spin, String Value, ArrayAdapter<CharSequence> SpinnerValues)
	{		
		if ((Spin==null) || (Value==null) || (SpinnerValues==null)) return false;
	    				
		for (int i=0;i<SpinnerValues.getCount();i++)
		{
			if (Value.equals(SpinnerValues.getItem(i)))
			{
				Spin.setSelection(i);
				return true;
			}
		}
		return false;				
	}
}
