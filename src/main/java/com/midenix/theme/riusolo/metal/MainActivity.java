/*
 * On creation this activity passes the app's display name and package name to
 * ThemeUtils.applyTheme, and it sets no layout of its own.
 */
package com.midenix.theme.riusolo.metal;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity 
{    
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // Starts or fronts the launcher and sends it this theme.
        ThemeUtils.applyTheme(this, getString(R.string.app_name), getPackageName());
	}
}
