/*
 * Base for the app's tests: before each test it launches TabLayout through its whole lifecycle,
 * then offers helpers that switch tabs, find sliders and text views, click views by id and open
 * the keypad by a touch. Each helper that acts on the app (start, tab, click, touch) runs the main
 * looper afterwards, so posted work, dialogs and recomputed results are in place before a test
 * reads any view.
 */
package bayes.calculations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a launch does, and acts on it as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	ActivityController<TabLayout> launch;
	TabLayout app;

	@Before
	public void start() {
		// setup() takes the activity through create, start, resume and visible, so the tab host
		// and its first tab's screen exist before any test body runs.
		launch = Robolectric.buildActivity(TabLayout.class).setup();
		app = launch.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	Activity tab(int index) {
		// getCurrentActivity then returns the screen inside the chosen tab, not TabLayout itself.
		app.getTabHost().setCurrentTab(index);
		idle();
		return app.getCurrentActivity();
	}

	static LabeledNumberSliderInput slider(Activity screen, int id) {
		return (LabeledNumberSliderInput) screen.findViewById(id);
	}

	static String value(Activity screen, int sliderId) {
		return slider(screen, sliderId).input.getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void click(View parent, int... ids) {
		// Clicks happen in the given order, and the looper runs once after all of them.
		for (int id : ids) parent.findViewById(id).performClick();
		idle();
	}

	static Keypad touch(LabeledNumberSliderInput slider) {
		// The keypad is then taken as the most recent dialog, so no other dialog may open between
		// this touch and that read.
		slider.input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle();
		return (Keypad) ShadowDialog.getLatestDialog();
	}

	static String entry(Keypad keypad) {
		return ((TextView) keypad.findViewById(R.id.keypad_output)).getText().toString();
	}
}
