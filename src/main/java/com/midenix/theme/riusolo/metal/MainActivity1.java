/*
 * Gates the app behind a one-time consent dialog. On every start it reads a first-run flag from
 * private preferences and shows the dialog while the flag is unset; otherwise it goes straight to
 * MainActivity and finishes. Accepting clears the flag and forwards the same way. Learn More opens
 * a web page but leaves the flag set, so coming back runs onStart again and shows the dialog
 * again.
 */
package com.midenix.theme.riusolo.metal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class MainActivity1 extends Activity 
{    
	@Override
    public void onStart() 
	{
        super.onStart();
        SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);
        // Defaults to true, so a fresh install or cleared app data shows the dialog.
        if (settings.getBoolean("isFirstRun", true))
        {
        	AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.stat_notify_error)
            .setTitle("Cookies Consent")
        	.setMessage( "    We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. \n \n" +
        			"    We also share such identifiers and other information from your device with our social media, advertising and analytics partners. \n" +
        			"    In order to use this App your consent is required.") 
            .setPositiveButton("OK", new DialogInterface.OnClickListener() 
       	{

         @Override
         public void onClick(DialogInterface dialog, int which) {
			// commit() writes synchronously, so the flag is stored before this activity finishes
			// and later starts skip the dialog.
			settings.edit().putBoolean("isFirstRun", false).commit();
        	 Intent startLauncher = new Intent(MainActivity1.this, MainActivity.class);
        	 startActivity(startLauncher);
        	 // Finishing removes the gate from the back stack, so Back from MainActivity does not
        	 // return here.
        	 finish();
         }
     })
    .setNeutralButton("Learn More", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://theme-maker.example/appcookieconsent/"));
            startActivity(browserIntent);
        }
    });
    
    AlertDialog dialog = builder.create();
    
    // The button only exists once the dialog is shown, so the icon is attached in the show
    // listener; it places ic_yes to the left of the OK text.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() 
    {
        @Override
        public void onShow(DialogInterface dialog) 
        {
        	((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes,0,0,0);
        	
        }
    });
    dialog.show();        
        }
        else
        {
        	Intent startLauncher = new Intent(this, MainActivity.class);
        	startActivity(startLauncher);
        	finish();
        }
	
	}
}
