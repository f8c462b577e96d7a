package bayes.calculations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Dialog for typing a number into masterText. Edits go to its own display and are copied back only
 * on submit.
 */
public class Keypad extends Dialog implements Serializable {

	private static final long serialVersionUID = 1L;

	private EditText masterText;
	private TextView currentText;
	private View keypad;
	/**
	 * Length must equal the number of keys findKeys assigns, since setListeners touches every
	 * slot.
	 */
	private View[] keys = new View[18];

	public Keypad(Context context, EditText et) {
		super(context);
		masterText = et; 
		// Back and a touch outside cancel the keypad; like the Cancel key, drop the cached dialog so
		// that the next touch builds one for the touched field.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				getOwnerActivity().removeDialog(1);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypad);

		/* Assign all components in the series */
		findKeys();

		/* Create listeners for all components in the series */
		setListeners();

		// Starts from the field's current text, so editing continues it rather than replacing it.
		if(masterText != null){
			String _currentText = masterText.getText().toString();
			if(_currentText != null) currentText.setText(_currentText);		
		}
	}

	/**
	 * Stores the field by its slider's view id because the EditText itself cannot go in a Bundle
	 * and all the sliders' fields share one id; onRestoreInstanceState looks the slider up again in
	 * the owner activity.
	 */
	@Override
	public Bundle onSaveInstanceState() {
		Bundle bundle = new Bundle();
		View slider = masterText;
		while (!(slider instanceof LabeledNumberSliderInput)) slider = (View) slider.getParent();
		bundle.putInt("MASTER_ID", slider.getId());
		bundle.putString("CURRENT_STRING", "" + currentText.getText());
		bundle.putAll(super.onSaveInstanceState());
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		Activity owner = getOwnerActivity();
		int id = savedInstanceState.getInt("MASTER_ID");
		masterText = ((LabeledNumberSliderInput) owner.findViewById(id)).input;
		currentText.setText(savedInstanceState.getString("CURRENT_STRING"));
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void setListeners() {
		for (int i = 0; i < keys.length; i++) {
			keys[i].setOnClickListener(handler);
		}
	}

	private void findKeys() {
		keypad = findViewById(R.id.keypad);
		currentText = (TextView) findViewById(R.id.keypad_output);

		keys[0] = findViewById(R.id.keypad_1);
		keys[1] = findViewById(R.id.keypad_2);
		keys[2] = findViewById(R.id.keypad_3);
		keys[3] = findViewById(R.id.keypad_4);
		keys[4] = findViewById(R.id.keypad_5);
		keys[5] = findViewById(R.id.keypad_6);
		keys[6] = findViewById(R.id.keypad_7);
		keys[7] = findViewById(R.id.keypad_8);
		keys[8] = findViewById(R.id.keypad_9);
		keys[9] = findViewById(R.id.keypad_0);
		keys[10] = findViewById(R.id.keypad_decimal);
		keys[11] = findViewById(R.id.keypad_EE);
		keys[12] = findViewById(R.id.keypad_minus);
		keys[13] = findViewById(R.id.keypad_plus);
		keys[14] = findViewById(R.id.keypad_submit);
		keys[15] = findViewById(R.id.keypad_cancel);
		keys[16] = findViewById(R.id.keypad_backspace);
		keys[17] = findViewById(R.id.keypad_clear);
	}

	private View.OnClickListener handler = new View.OnClickListener() {
		public void onClick(View v) {
			String _currentText = currentText.getText().toString();

			if (v.getId() == R.id.keypad_EE)
			{ //allow only one EE
				if (_currentText.indexOf('e') == -1) currentText.append("e");
			}
			else if (v.getId() == R.id.keypad_cancel) {
				// Id 1 must match the id the owner activity shows the keypad under. removeDialog
				// dismisses and drops the cached dialog, so the next showDialog builds a fresh
				// one.
				getOwnerActivity().removeDialog(1);
			} 
			else if (v.getId() == R.id.keypad_submit)
			{
				// An entry that does not parse as a number, such as "", "-", "." or "2e", is ignored
				// and the keypad stays open.
				if(_currentText.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
					masterText.setText(currentText.getText().toString());
					getOwnerActivity().removeDialog(1);
				}
			}
			else if (v.getId() == R.id.keypad_backspace) {
				CharSequence tmp = currentText.getText();
				if (tmp.length() > 0) {
					tmp = tmp.subSequence(0, tmp.length()-1 );

					currentText.setText(tmp);
				}
			}
			else if (v.getId() == R.id.keypad_clear) {
				currentText.setText("");
			}
			else if(v.getId() == R.id.keypad_decimal){
				// Allows one decimal point, and none once an exponent has begun, so the exponent
				// stays an integer.
				if (!(_currentText.matches(".*\\..*")) && !(_currentText.matches(".*e.*")))
				{ //if it doesn't have a decimal point or an e already
					//it can have one
					currentText.append(((Button)v).getText());	
				}
			}
			else if( (v.getId() == R.id.keypad_plus || v.getId() == R.id.keypad_minus) && !(_currentText.length() == 0 || (_currentText.matches(".*e"))) )
			{//a sign is only allowed at the start or right after "e"
			}
			else {
				// Reached by digits, and by a sign only at the start or right after e; other sign
				// presses hit the empty branch above and are ignored.
				currentText.append(((Button)v).getText());	
			}
		}
	};
} //end Keypad class
