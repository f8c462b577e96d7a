/*
 * Tests which key presses the keypad accepts: one decimal point and none in the exponent, a sign
 * only first or right after E, backspace and clear, and a submit that refuses empty or incomplete
 * entries. open switches to a tab, touches a slider for its keypad and clears it, so each test
 * types from an empty entry; press clicks keys in order and returns what the keypad shows.
 */
package bayes.calculations;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;

/** Keypad's key rules, on the keypad that a touch on a screen's field opens. */
public class KeypadTest extends AppTest
{
	Activity screen;
	Keypad keypad;

	String press(int... keys) {
		click(keypad.findViewById(R.id.keypad), keys);
		return entry(keypad);
	}

	void open(int tab, int sliderId) {
		screen = tab(tab);
		keypad = touch(slider(screen, sliderId));
		// Clearing means the assertions see only the keys pressed in the test, not the field's
		// starting value.
		press(R.id.keypad_clear);
	}

	@Test
	public void oneDecimalPointAndNoneInTheExponent() {
		open(0, R.id.PHBInput);
		assertEquals("1.2", press(R.id.keypad_1, R.id.keypad_decimal, R.id.keypad_2, R.id.keypad_decimal));
		// A second EE is ignored, and so, in the next case, is a point after e.
		assertEquals("1.2e3", press(R.id.keypad_EE, R.id.keypad_EE, R.id.keypad_3));
		press(R.id.keypad_clear);
		assertEquals("4e", press(R.id.keypad_4, R.id.keypad_EE, R.id.keypad_decimal));
	}

	@Test
	public void signOnlyAtTheStartOrRightAfterE() {
		open(0, R.id.PHBInput);
		// A plus right after the minus is ignored, and so is a minus after a digit.
		assertEquals("-5", press(R.id.keypad_minus, R.id.keypad_plus, R.id.keypad_5, R.id.keypad_minus));
		assertEquals("-5e+", press(R.id.keypad_EE, R.id.keypad_plus, R.id.keypad_minus));
	}

	@Test
	public void backspaceAndClear() {
		open(0, R.id.PHBInput);
		// Backspace on an empty entry leaves it empty.
		assertEquals("", press(R.id.keypad_backspace));
		assertEquals("7", press(R.id.keypad_7, R.id.keypad_8, R.id.keypad_backspace));
		assertEquals("", press(R.id.keypad_9, R.id.keypad_clear));
	}

	@Test
	public void emptyOrIncompleteSubmitKeepsTheKeypadOpen() {
		open(0, R.id.PHBInput);
		// Submitting nothing, or a lone sign, keeps the keypad open and leaves the field at 0.5.
		press(R.id.keypad_submit);
		assertTrue(keypad.isShowing());
		press(R.id.keypad_minus, R.id.keypad_submit);
		idle();
		assertTrue(keypad.isShowing());
		assertEquals("0.5", value(screen, R.id.PHBInput));
	}

	@Test
	public void cancelOrBackLeavesTheFieldAndTheNextTouchBuildsAFreshKeypad() {
		// Set before any keypad opens, so a later keypad on this slider must show 0.2.
		slider(tab(1), R.id.PEBnHInputMax).setInput(0.2);
		open(1, R.id.PHBInputMin);
		// Cancel drops the typed 1 and leaves the field unchanged.
		press(R.id.keypad_1, R.id.keypad_cancel);
		assertFalse(keypad.isShowing());
		assertEquals("0.5", value(screen, R.id.PHBInputMin));
		Keypad first = keypad;
		// Each touch builds a new keypad rather than reusing the dismissed one.
		keypad = touch(slider(screen, R.id.PHBInputMin));
		assertNotSame(first, keypad);
		keypad.onBackPressed();
		idle();
		first = keypad;
		keypad = touch(slider(screen, R.id.PEBnHInputMax));
		assertNotSame(first, keypad);
		assertEquals("0.2", entry(keypad));
		press(R.id.keypad_clear, R.id.keypad_0, R.id.keypad_decimal, R.id.keypad_3, R.id.keypad_submit);
		assertEquals("0.3", value(screen, R.id.PEBnHInputMax));
		assertEquals("0.5", value(screen, R.id.PHBInputMin));
		// 0.5 * 0.5 / (0.5 * 0.5 + 0.5 * 0.3)
		assertEquals("0.625", text(screen, R.id.PHBEMax));
	}
}
