/*
 * Computes one Bayes posterior p·a/(p·a+(1−p)·b) from three sliders giving the prior p and the
 * likelihoods a and b, and shows it with its odds. Each slider change, keypad entry or Cascade
 * press reaches onValueChanged, which parses the sliders' text. Touching a field records it and
 * its slider index and opens dialog 1, a Keypad; when it closes, that slider re-parses its text.
 * Cascade makes the shown posterior the new prior.
 */
package bayes.calculations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SimpleBayesActivity extends Activity implements LabeledNumberSliderInput.OnValueChangedListener{
	/**
	 * Last values parsed from the sliders' text; each recompute overwrites them.
	 */
	double PHB, PEBH, PEBnH;
	LabeledNumberSliderInput PHBInput, PEBHInput, PEBnHInput;
	TextView PHEB, Odds;
	Button Cascade, Compute;
	Context mContext;
	// Fixed symbols, because Cascade reads the result back with Double.parseDouble.
	DecimalFormat format1= new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US)), format2= new DecimalFormat("#.#####E0", DecimalFormatSymbols.getInstance(Locale.US));
	
	// Keypad and sliders
	EditText currentText;
	int activeSlider;
	LabeledNumberSliderInput[] slider = new LabeledNumberSliderInput[3];

	@Override //runs on first creation of state
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab1);
		mContext = this;

		/* Initialize components on screen */
		Cascade = (Button)findViewById(R.id.Cascade);

		slider[0] = PHBInput = (LabeledNumberSliderInput)findViewById(R.id.PHBInput);
		addKeypadEntryDialog(PHBInput, 0);
		
		slider[1] = PEBHInput = (LabeledNumberSliderInput)findViewById(R.id.PEBHInput);
		addKeypadEntryDialog(PEBHInput, 1);

		slider[2] = PEBnHInput = (LabeledNumberSliderInput)findViewById(R.id.PEBnHInput); 
		addKeypadEntryDialog(PEBnHInput, 2);
		
		PHEB = (TextView)findViewById(R.id.ProbHGivenEAndB);
		Odds = (TextView)findViewById(R.id.Odds);
        
        Cascade.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				double P = Double.parseDouble(PHEB.getText().toString());
				// Only the prior changes; setInput calls back into onValueChanged, which
				// recomputes with the likelihoods kept.
				PHBInput.setInput(P);
			}
		});
        // The argument is ignored; this fills the result views from the sliders' starting text.
        onValueChanged(0.0);
        // A keypad that comes back after a restart still updates the slider it was opened for.
        if (savedInstanceState != null) activeSlider = savedInstanceState.getInt("activeSlider");
	}

	private void addKeypadEntryDialog(LabeledNumberSliderInput _slider, final int i) {
		final EditText et = _slider.input;
		
		et.setOnClickListener(new EditText.OnClickListener(){
			public void onClick(View v){			
			}});

		et.setOnTouchListener(new EditText.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent m) {
				currentText = et;
				activeSlider = i;
				showDialog(1);
				// Returning false lets the touch still reach the field.
				return false;			
			}});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("activeSlider", activeSlider);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog d;

	    switch(id) {
	    case 1:
	    	d = new Keypad(mContext, currentText);
	    	d.setOnDismissListener( new DialogInterface.OnDismissListener(){
	    		public void onDismiss(DialogInterface dialog) {
	    			// Runs however the keypad closes; the slider re-parses its text, clamps it to
	    			// 0..1 and recomputes through setInput.
	    			slider[activeSlider].updateAfterKeypad();   			
	    		}});
	        break;
	    default:
	        d = null;
	    }
	    return d;
	}

	/* Calculate Bayes */
	public void onValueChanged(double value) {
		PHB = Double.parseDouble(PHBInput.input.getText().toString());
		PEBH = Double.parseDouble(PEBHInput.input.getText().toString());
		PEBnH = Double.parseDouble(PEBnHInput.input.getText().toString());
		
		// Example: prior 0.5, likelihoods 0.8 and 0.2 give T1 0.4, T2 0.5 and P 0.8.
		double T1 = PHB*PEBH; double T2 = T1 + (1-PHB)*PEBnH;
		double P = T1 / T2;
		
		// Results at or below 0.001 use scientific notation, so 0.0001234 shows as 1.234E-4.
		if(P > 0.001){PHEB.setText(format1.format(P));} else { PHEB.setText(format2.format(P));}
		Utilities.setOddsText(Odds,P);
	}
}
