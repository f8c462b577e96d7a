/*
 * Tests the fixed rules behind the app's numbers and dialogs: on which launches the notice
 * appears, how odds are reduced and capped, when results switch to scientific notation, how the
 * tenfold buttons and set values stay between 0 and 1, how dragging a bar updates the field and
 * the result, and how getInput treats empty and unreadable text.
 */
package bayes.calculations;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules that the notice, the results, the odds and the sliders follow. */
public class RulesTest extends AppTest
{
	@Test
	public void noticeShowsOnLaunchesOneThreeAndSevenOnly() {
		// Launch 1 is the one made in start(), which showed the notice.
		StringBuilder shown = new StringBuilder("1");
		for (int launch = 2; launch <= 8; launch++) {
			Dialog before = ShadowDialog.getLatestDialog();
			Robolectric.buildActivity(TabLayout.class).setup();
			// A launch counts as showing the notice when the latest dialog changed across its
			// setup.
			if (ShadowDialog.getLatestDialog() != before) shown.append(",").append(launch);
		}
		assertEquals("1,3,7", shown.toString());
	}

	@Test
	public void oddsAreReducedAndCappedAtTheExtremes() {
		// A bare TextView checks the odds formatter apart from any screen.
		TextView odds = new TextView(app);
		// Odds are p:(1−p) reduced, so 0.4 gives 2:3 and 0.05 gives 1:19; the last two values lie
		// beyond one in a million either way and are written as bounds.
		String[] expected = {"2:3", "1:19", "1:99999", "<1:1000000", ">1000000:1"};
		double[] p = {0.4, 0.05, 0.00001, 0.0000005, 0.9999995};
		for (int i = 0; i < p.length; i++) {
			Utilities.setOddsText(odds, p[i]);
			assertEquals(expected[i], odds.getText().toString());
		}
	}

	@Test
	public void resultsAtOrBelowOneThousandthAreScientific() {
		Activity simple = tab(0);
		LabeledNumberSliderInput phb = slider(simple, R.id.PHBInput);
		// Two divisions take the prior from 0.5 to 0.005.
		click(phb, R.id.div, R.id.div);
		// With equal likelihoods the result is the prior.
		assertEquals("0.005", text(simple, R.id.ProbHGivenEAndB));
		click(phb, R.id.div);
		// At 0.0005, below one thousandth, the result reads 5E-4; the slider's own field follows
		// the same form, showing 5E-5 after one more division.
		assertEquals("5E-4", text(simple, R.id.ProbHGivenEAndB));
		click(phb, R.id.div);
		assertEquals("5E-5", phb.input.getText().toString());
		Activity range = tab(1);
		// Three divisions take the Min prior to 0.0005, and the range result uses the same format.
		click(slider(range, R.id.PHBInputMin), R.id.div, R.id.div, R.id.div);
		assertEquals("5E-4", text(range, R.id.PHBEMin));
	}

	@Test
	public void tenfoldButtonsStepAndValuesClampToZeroAndOne() {
		Activity simple = tab(0);
		LabeledNumberSliderInput phb = slider(simple, R.id.PHBInput);
		click(phb, R.id.div);
		assertEquals("0.05", phb.input.getText().toString());
		click(phb, R.id.mult);
		assertEquals("0.5", phb.input.getText().toString());
		click(phb, R.id.mult);
		assertEquals("1", phb.input.getText().toString());
		// A prior of 1 makes the result 1 whatever the likelihoods are.
		assertEquals("1", text(simple, R.id.ProbHGivenEAndB));
		// setInput clamps: 1.7 shows as 1, and −0.2 becomes zero, written 0E0 under the scientific
		// rule, with the bar at 0 and the odds at their lower bound.
		phb.setInput(1.7);
		assertEquals("1", phb.input.getText().toString());
		phb.setInput(-0.2);
		assertEquals("0E0", phb.input.getText().toString());
		assertEquals(0, ((SeekBar) phb.findViewById(R.id.seekBar)).getProgress());
		assertEquals("<1:1000000", text(simple, R.id.Odds));
	}

	@Test
	public void dragChangesTheTextAndRecomputesOnRelease() {
		Activity simple = tab(0);
		LabeledNumberSliderInput phb = slider(simple, R.id.PHBInput);
		SeekBar bar = phb.findViewById(R.id.seekBar);
		// The bar must be laid out with a real width, since the touch positions are fractions of
		// it.
		assertTrue(bar.getWidth() > 0);
		long down = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		// Dragging to a fifth of the width moves progress below the middle, and the field follows
		// at progress/1000.
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 5f, y, 0));
		assertTrue(bar.getProgress() < 500);
		assertEquals(bar.getProgress() / 1000.0, Double.parseDouble(phb.input.getText().toString()), 1e-9);
		// Until release, the result keeps its old value.
		assertEquals("0.5", text(simple, R.id.ProbHGivenEAndB));
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, bar.getWidth() / 5f, y, 0));
		// On release the result is recomputed; with equal likelihoods it equals the new prior
		// text.
		assertEquals(phb.input.getText().toString(), text(simple, R.id.ProbHGivenEAndB));
	}

	@Test
	public void getInputReadsEmptyAsZeroAndRejectsOtherText() {
		LabeledNumberSliderInput phb = slider(tab(0), R.id.PHBInput);
		phb.input.setText("");
		// Empty text counts as 0, while unreadable text returns null and shows a toast.
		assertEquals(0.0, phb.getInput(app), 0);
		phb.input.setText("abc");
		assertNull(phb.getInput(app));
		assertEquals("Failed to parse number", ShadowToast.getTextOfLatestToast());
	}
}
