/*
 * End-to-end tests, one per user task: the two tabs, the first-launch notice, the simple and range
 * results with their odds, the Cascade button under a German locale, a slider's label and buttons,
 * and typing through the keypad, including after the screen is recreated. The expected numbers
 * come from Bayes' rule, P(H)P(E|H) / (P(H)P(E|H) + P(¬H)P(E|¬H)), with the sliders these tests
 * touch starting at 0.5.
 */
package bayes.calculations;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** One test for each thing a user does with the app, through the app as it is launched. */
public class JobsTest extends AppTest
{
	@Test
	public void startShowsTwoTabsSimpleFirst() {
		TabWidget tabs = app.getTabWidget();
		assertEquals(2, tabs.getTabCount());
		assertEquals("Simple", ((TextView) tabs.getChildTabViewAt(0).findViewById(android.R.id.title)).getText());
		assertEquals("Range", ((TextView) tabs.getChildTabViewAt(1).findViewById(android.R.id.title)).getText());
		assertEquals(120, tabs.getChildTabViewAt(1).getLayoutParams().height);
		assertEquals(Color.BLACK, ((ColorDrawable) app.getTabHost().getBackground()).getColor());
		assertTrue(app.getCurrentActivity() instanceof SimpleBayesActivity);
		// tab(1) switches tabs, so this check must come after the first-tab check.
		assertTrue(tab(1) instanceof BayesRangeActivity);
	}

	@Test
	public void noticeShowsOnFirstLaunchAndDismisses() {
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		// Only the start of the message is checked, so the rest of the text can change without
		// failing this test.
		assertTrue(Shadows.shadowOf(notice).getMessage().toString().startsWith("This app is no longer supported."));
		assertEquals("Dismiss", notice.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		// Clicking the neutral button and running the looper must close the dialog.
		notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(notice.isShowing());
	}

	@Test
	public void simpleBayesGivesResultAndReducedOdds() {
		Activity simple = tab(0);
		assertEquals("0.5", text(simple, R.id.ProbHGivenEAndB));
		assertEquals("1:1", text(simple, R.id.Odds));
		// div divides that slider's value by ten, from 0.5 to 0.05.
		click(simple.findViewById(R.id.PEBnHInput), R.id.div);
		// 0.25 / (0.25 + 0.025)
		assertEquals("0.909091", text(simple, R.id.ProbHGivenEAndB));
		// The simple tab reduces its odds to 91:9, while the range tab keeps unreduced forms such
		// as 5:95.
		assertEquals("91:9", text(simple, R.id.Odds));
	}

	/** In a locale with a decimal comma too, since Cascade reads the shown result back. */
	@Test
	@Config(qualifiers = "de")
	public void simpleCascadeFeedsResultBackIn() {
		Activity simple = tab(0);
		click(simple.findViewById(R.id.PEBHInput), R.id.div);
		// Cascade is found from the window's root because it sits outside every slider.
		click(simple.getWindow().getDecorView(), R.id.Cascade);
		// 0.5 * 0.05 / (0.5 * 0.05 + 0.5 * 0.5) = 0.0909..., on the bar as 0.0909
		assertEquals("0.0909", value(simple, R.id.PHBInput));
		assertEquals("0.05", value(simple, R.id.PEBHInput));
		// Cascade carries the result into the prior and keeps P(E|H,B) at 0.05, so 0.0909*0.05 /
		// (0.0909*0.05 + 0.9091*0.5) gives about 0.0099.
		assertEquals("0.0099", text(simple, R.id.ProbHGivenEAndB));
	}

	@Test
	public void rangeBayesGivesExtremesAndUnreducedOdds() {
		Activity range = tab(1);
		assertEquals("5:5", text(range, R.id.OddsMin));
		// Only the minimum prior drops, to 0.05; with equal likelihoods each result equals its
		// prior, 0.05 and 0.5.
		click(range.findViewById(R.id.PHBInputMin), R.id.div);
		assertEquals("0.05", text(range, R.id.PHBEMin));
		assertEquals("0.5", text(range, R.id.PHBEMax));
		assertEquals("5:95", text(range, R.id.OddsMin));
		assertEquals("5:5", text(range, R.id.OddsMax));
	}

	@Test
	@Config(qualifiers = "de")
	public void rangeCascadeFeedsRangeBackInAndResetsTheRest() {
		Activity range = tab(1);
		click(range.findViewById(R.id.PHBInputMin), R.id.div);
		click(range.findViewById(R.id.PEBnHInputMax), R.id.div);
		// The maximum result uses the 0.05 just set: 0.5*0.5 / (0.5*0.5 + 0.5*0.05) = 0.90909.
		assertEquals("0.90909", text(range, R.id.PHBEMax));
		// Cascade copies the result range into the prior range, shown as 0.909, and sets the
		// likelihood back to 0.5, so each result again equals its prior.
		click(range.getWindow().getDecorView(), R.id.Cascade);
		assertEquals("0.05", value(range, R.id.PHBInputMin));
		assertEquals("0.909", value(range, R.id.PHBInputMax));
		assertEquals("0.5", value(range, R.id.PEBnHInputMax));
		assertEquals("0.05", text(range, R.id.PHBEMin));
		assertEquals("0.909", text(range, R.id.PHBEMax));
	}

	@Test
	public void sliderShowsLabelValueAndBar() {
		LabeledNumberSliderInput slider = slider(tab(1), R.id.PEBnHInputMin);
		// The label carries the Min or Max suffix of its slider.
		assertEquals("P(E|¬H,B) Min", ((TextView) slider.findViewById(R.id.label)).getText());
		SeekBar bar = slider.findViewById(R.id.seekBar);
		// The bar runs from 0 to 1000 for values 0 to 1, so 0.5 sits at 500.
		assertEquals(500, bar.getProgress());
		// mult multiplies by ten and stops at 1, so 0.5 gives 1 and a full bar.
		click(slider, R.id.mult);
		assertEquals("1", slider.input.getText().toString());
		assertEquals(1000, bar.getProgress());
	}

	@Test
	public void keypadTypesIntoTheTouchedField() {
		Activity simple = tab(0);
		Keypad keypad = touch(slider(simple, R.id.PHBInput));
		// The keypad opens showing the field's current value.
		assertEquals("0.5", entry(keypad));
		// Clear, then the decimal point and 7, give .7; submit closes the keypad, and the field
		// shows the entry as 0.7, which with equal likelihoods is also the result, at odds 7:3.
		click(keypad.findViewById(R.id.keypad), R.id.keypad_clear, R.id.keypad_decimal, R.id.keypad_7, R.id.keypad_submit);
		assertFalse(keypad.isShowing());
		assertEquals("0.7", value(simple, R.id.PHBInput));
		assertEquals(700, ((SeekBar) slider(simple, R.id.PHBInput).findViewById(R.id.seekBar)).getProgress());
		assertEquals("0.7", text(simple, R.id.ProbHGivenEAndB));
		assertEquals("7:3", text(simple, R.id.Odds));
	}

	@Test
	public void keypadComesBackWhenItsScreenIsRecreated() {
		// Only a top-level activity can be recreated; a tab's activity is one when started alone.
		ActivityController<SimpleBayesActivity> screen = Robolectric.buildActivity(SimpleBayesActivity.class).setup();
		// The prior is moved to 0.05 first, so the final result also shows that slider values
		// survive recreation.
		click(slider(screen.get(), R.id.PHBInput), R.id.div);
		Keypad before = touch(slider(screen.get(), R.id.PEBnHInput));
		click(before.findViewById(R.id.keypad), R.id.keypad_clear, R.id.keypad_decimal, R.id.keypad_3);
		// recreate() tears down and rebuilds the activity; the keypad must come back as a new
		// dialog that still holds the typed .3.
		screen.recreate();
		idle();
		Keypad keypad = (Keypad) ShadowDialog.getLatestDialog();
		assertNotSame(before, keypad);
		assertTrue(keypad.isShowing());
		assertEquals(".3", entry(keypad));
		click(keypad.findViewById(R.id.keypad), R.id.keypad_submit);
		assertEquals("0.05", value(screen.get(), R.id.PHBInput));
		assertEquals("0.5", value(screen.get(), R.id.PEBHInput));
		assertEquals("0.3", value(screen.get(), R.id.PEBnHInput));
		// 0.05 * 0.5 / (0.05 * 0.5 + 0.95 * 0.3)
		assertEquals("0.080645", text(screen.get(), R.id.ProbHGivenEAndB));
	}
}
