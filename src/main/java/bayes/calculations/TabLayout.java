/*
 * Builds a two-tab screen hosting SimpleBayesActivity and BayesRangeActivity, then uses two
 * counters kept in private preferences across launches to decide whether to show a dismissible
 * notice dialog. With the starting values the dialog appears on launches 1, 3, 7, 15 and so on.
 */
package bayes.calculations;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;

public class TabLayout extends TabActivity 
{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        TabHost tabHost = getTabHost(); 
        
        Intent intent = new Intent(this, SimpleBayesActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Main").setIndicator("Simple").setContent(intent));
        // getChildAt indexes tabs in the order they were added, so this must follow the matching
        // addTab; the height is in pixels.
        tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 120;

        intent = new Intent(this, BayesRangeActivity.class);
        tabHost.addTab(tabHost.newTabSpec("BayesRange").setIndicator("Range").setContent(intent));
        tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 120;
                
        
        tabHost.setCurrentTab(0);
        
        // Display notice, with the interval between showings doubling each time
        
        final SharedPreferences settings = getSharedPreferences("BCUserPreferences", MODE_PRIVATE);
		// Both counters default to 1, so the first launch meets nC >= nI and shows the notice.
		int nC = settings.getInt("noticeCounter", 1);
		int nI = settings.getInt("noticeInterval", 1);
		Log.d("BC","nC:"+nC);
		Log.d("BC","nI:"+nI);
		
		SharedPreferences.Editor editor = settings.edit();
		if (nC >= nI)
		{
			// Trace: launch 1 shows with nI 1→2, launch 3 shows with 2→4, and launch 7 shows with
			// 4→8.
			nI *= 2;

	    	
			// Reset to 0 rather than 1 because the increment below also counts this launch.
			nC = 0;
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setMessage(
				"This app is no longer supported. If you are interested in Bayes' Rule calculations, you may want to try our Estimate Anything app. It has more features and a better interface. Like this app, it is free of cost and free of ads.");
			alertDialogBuilder.setNeutralButton("Dismiss",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.dismiss();
				}
			  });
			alertDialogBuilder.show();
		}
		nC += 1;
		editor.putInt("noticeCounter", nC);
		editor.putInt("noticeInterval", nI);
		// commit writes synchronously; without it the updated counters would not be read on the
		// next launch.
		editor.commit();
		// Set background colours 
		tabHost.setBackgroundColor(Color.BLACK);		   
		tabHost.getTabWidget().setBackgroundColor(Color.BLACK);	
    }
}
