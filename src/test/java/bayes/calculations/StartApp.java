/*
 * Launches the app once, prints the notice if it is showing, then visits each tab in turn and
 * prints what its screen shows, asserting nothing. print walks the view tree depth first: a slider
 * prints its label and field text without visiting its children, other groups recurse, and text
 * views with an id print their resource name and text, while buttons and views without an id are
 * skipped.
 */
package bayes.calculations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app with Robolectric as its host, as a launch would, and prints what each tab shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() {
		TabLayout app = Robolectric.buildActivity(TabLayout.class).setup().get();
		// Runs posted work so the notice dialog exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog is null when no alert dialog was ever shown.
		if (notice != null && notice.isShowing())
			System.out.println("Notice: " + shadowOf(notice).getMessage());
		TabHost tabHost = app.getTabHost();
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			// The tab is switched before getCurrentActivity, so that call returns this tab's
			// screen.
			tabHost.setCurrentTab(i);
			TextView title = tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			System.out.println("Tab \"" + title.getText() + "\"");
			Activity tab = app.getCurrentActivity();
			print(tab, tab.getWindow().getDecorView());
		}
	}

	private static void print(Activity tab, View view) {
		if (view instanceof LabeledNumberSliderInput) {
			LabeledNumberSliderInput slider = (LabeledNumberSliderInput) view;
			System.out.println("  " + slider.labelStr + " = " + slider.input.getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(tab, group.getChildAt(i));
		} else if (view instanceof TextView && !(view instanceof Button) && view.getId() > 0) {
			System.out.println("  " + tab.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
		}
	}
}
