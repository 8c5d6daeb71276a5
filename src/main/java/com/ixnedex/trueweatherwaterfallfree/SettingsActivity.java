/*
 * Settings screen for the wallpaper. It keeps a "show_demo" flag, stored as the text "true" or
 * "false" in private shared preferences, and offers two buttons that open store pages. onCreate
 * loads the stored flag into the checkbox. Save writes the flag back only when it changed and
 * finishes with RESULT_OK. Each store button finishes only after its store activity has started.
 * WriteValue and SetSpinnerPos are helpers for preferences held in spinners; onCreate does not
 * call them.
 */
package com.ixnedex.trueweatherwaterfallfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

public class SettingsActivity extends Activity 
{
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// MODE_PRIVATE makes the preference file readable only by this app.
		preferences = getSharedPreferences("livewallpapertemplatesettings", MODE_PRIVATE);
		
		setContentView(R.layout.main);

		// Set up front so that leaving with Back reports cancellation to the caller.
		setResult(RESULT_CANCELED);

		// Look-up the CheckBox we'll use to represent our only option                     
		CheckBox checkBox = (CheckBox) findViewById(R.id.check_show_demo);
		
		// Look up the preference
		// The value is stored as text, so it is parsed back into a boolean; anything other than
		// "true" in any case reads as false.
		boolean show_demo = Boolean.valueOf(preferences.getString("show_demo", "true"));

		if (show_demo)
			checkBox.setChecked(true);
		else
			checkBox.setChecked(false);

		// Add an OK button to exit the activity
		Button okButton = (Button) findViewById(R.id.save);
		okButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent();

				// Retrieve the CheckBox for easy access and to set the result
				CheckBox checkBox = (CheckBox) findViewById(R.id.check_show_demo);

				// The default "true" matches the default used when reading, so a checked box with
				// no stored value writes nothing.
				WriteCheckbox(checkBox, "show_demo", "true");

				// The intent carries no extras; only the result code tells the caller anything.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		// Add an button to browse
		Button moreButton = (Button) findViewById(R.id.more_ixnedex);
		moreButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent Browse = new Intent(Intent.ACTION_VIEW);

				if (Browse != null) 
				{
					// A market: URI needs a store app to handle it; without one startActivity
					// throws ActivityNotFoundException.
					Browse.setData(Uri.parse("market://search?q=pub:SamplePublisher"));
					try {
						SettingsActivity.this.startActivity(Browse);
					} catch (ActivityNotFoundException e) {
						return; // no store app on the device: the screen stays open
					}
					setResult(RESULT_OK, Browse);
					finish();
				}
			}
		});

		Button fullButton = (Button) findViewById(R.id.get_full);
		fullButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent Browse = new Intent(Intent.ACTION_VIEW);

				if (Browse != null) 
				{
					Browse.setData(Uri.parse("market://details?id=com.ixnedex.trueweatherwaterfall"));
					try {
						SettingsActivity.this.startActivity(Browse);
					} catch (ActivityNotFoundException e) {
						return; // no store app on the device: the screen stays open
					}
					setResult(RESULT_OK, Browse);
					finish();
				}
			}
		});
	}
	
	//-------------------------------------------------------------------------------------------------------	
	public void WriteValue(Spinner Spin, String KEY, String Default, ArrayAdapter<?> Adapter)
	//-------------------------------------------------------------------------------------------------------
	{
		// Stores the text of the spinner's selected adapter item, but only when it differs from
		// the stored value, or from Default when nothing is stored.
		if (Spin!=null && KEY!=null && Default!=null)
		{
			String ActualValue = (String)Adapter.getItem(Spin.getSelectedItemPosition());
			String OldValue = preferences.getString(KEY, Default);
			
			if (ActualValue!=null && OldValue!=null && !ActualValue.equals(OldValue))
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(KEY, ActualValue);
				// commit writes synchronously; its success result is ignored.
				editor.commit();
			}
		}
	}
	
	//-------------------------------------------------------------------------------------------------------
	public boolean WriteCheckbox(CheckBox check, String KEY, String Default)
	//-------------------------------------------------------------------------------------------------------
	{
		// True only when a new value was committed.
		boolean res = false;
		
		if (check!=null && KEY!=null && Default!=null)
		{
			String ActualValue = check.isChecked() ? "true" : "false";
			// For example, an unchecked box with nothing stored and Default "true" gives "false"
			// against "true", so "false" is written and the method returns true.
			String OldValue = preferences.getString(KEY, Default);
			
			if (ActualValue!=null && OldValue!=null && !ActualValue.equals(OldValue))
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(KEY, ActualValue);
				editor.commit();
				res = true;
			}
		}
		
		return res;
	}
	
	//-------------------------------------------------------------------------------------------------------
	protected boolean SetSpinnerPos(Spinner Spin, String Value, ArrayAdapter<CharSequence> SpinnerValues)
	//-------------------------------------------------------------------------------------------------------
	{
		// Selects the first adapter item equal to Value.
		if (Spin!=null && Value!=null && SpinnerValues!=null)
		{			
			for (int i=0; i<SpinnerValues.getCount(); i++)
				if (Value.equals(SpinnerValues.getItem(i)))
				{					
					Spin.setSelection(i);
					return true;
				}			
		}
		
		// Reached when an argument is null or no item matches; the spinner's selection is left
		// unchanged.
		return false;
	}
	
}
