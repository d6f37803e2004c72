package com.midenix.theme.riusolo.metal;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity 
{    
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // Starts or fronts the launcher and sends it this theme. It does not finish(): MainActivity1
        // forwards here from every onStart, so finishing at once would bring it back again and again.
        ThemeUtils.applyTheme(this, getString(R.string.app_name), getPackageName());
	}
}
