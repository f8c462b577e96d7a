/*
 * Computes lower and upper bounds of a Bayes posterior p·a/(p·a+(1−p)·b) from six sliders giving
 * minimum and maximum values of the prior p and the likelihoods a and b. Each slider change,
 * keypad entry or Cascade press ends in onValueChanged, which parses the sliders' text, tries all
 * eight min/max combinations and writes both bounds and their odds. Touching a field records it
 * and its slider index, then opens dialog 1, a Keypad; when that closes, the recorded slider
 * re-parses its text.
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

public class BayesRangeActivity extends Activity implements LabeledNumberSliderInput.OnValueChangedListener{
	LabeledNumberSliderInput PHBInputMin, PEBHInputMin, PEBnHInputMin;
	LabeledNumberSliderInput PHBInputMax, PEBHInputMax, PEBnHInputMax;
	TextView PHBEMin, PHBEMax, OddsMin, OddsMax;
	Button Cascade;
	Context mContext;
	DecimalFormat format1 = new DecimalFormat("#.######"), format2= new DecimalFormat("#.######E0");
	
	// Keypad and sliders
	EditText currentText;
	int activeSlider;
	/**
	 * Holds the three min sliders, then the three max sliders; the index given to
	 * addKeypadEntryDialog and kept in activeSlider refers to this order.
	 */
	LabeledNumberSliderInput[] slider = new LabeledNumberSliderInput[6];
	
	@Override //runs on first creation of state
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab2);
		mContext = this;

		/* Initialize components on screen */
		Cascade = (Button)findViewById(R.id.Cascade);
		PHBEMin = (TextView)findViewById(R.id.PHBEMin);
		PHBEMax = (TextView)findViewById(R.id.PHBEMax);
		OddsMin = (TextView)findViewById(R.id.OddsMin);
		OddsMax = (TextView)findViewById(R.id.OddsMax);

		slider[0] = PHBInputMin = (LabeledNumberSliderInput)findViewById(R.id.PHBInputMin);
		addKeypadEntryDialog(PHBInputMin, 0);
		
		slider[1] = PEBHInputMin = (LabeledNumberSliderInput)findViewById(R.id.PEBHInputMin);
		addKeypadEntryDialog(PEBHInputMin, 1);

		slider[2] = PEBnHInputMin = (LabeledNumberSliderInput)findViewById(R.id.PEBnHInputMin); 
		addKeypadEntryDialog(PEBnHInputMin, 2);
		
		slider[3] = PHBInputMax = (LabeledNumberSliderInput)findViewById(R.id.PHBInputMax);
		addKeypadEntryDialog(PHBInputMax, 3);

		slider[4] = PEBHInputMax = (LabeledNumberSliderInput)findViewById(R.id.PEBHInputMax); 
		addKeypadEntryDialog(PEBHInputMax, 4);
		
		slider[5] = PEBnHInputMax = (LabeledNumberSliderInput)findViewById(R.id.PEBnHInputMax); 
        addKeypadEntryDialog(PEBnHInputMax, 5);
        
        Cascade.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				// Both bounds are read before any setInput, because each setInput calls back into
				// onValueChanged and rewrites PHBEMin and PHBEMax. With both likelihoods at 0.5
				// the formula returns the prior, so the new bounds match the old posterior bounds.
				double P1 = Double.parseDouble(PHBEMin.getText().toString());
				double P2 = Double.parseDouble(PHBEMax.getText().toString());
				PHBInputMin.setInput(P1);
				PHBInputMax.setInput(P2);
				PEBHInputMin.setInput(0.5);
				PEBHInputMax.setInput(0.5);
				PEBnHInputMin.setInput(0.5);
				PEBnHInputMax.setInput(0.5);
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
		double[] PHBMinMax = {Double.parseDouble(PHBInputMin.input.getText().toString()), Double.parseDouble(PHBInputMax.input.getText().toString())};
		double[] PEBHMinMax = {Double.parseDouble(PEBHInputMin.input.getText().toString()), Double.parseDouble(PEBHInputMax.input.getText().toString())};
		double[] PEBnHMinMax = {Double.parseDouble(PEBnHInputMin.input.getText().toString()), Double.parseDouble(PEBnHInputMax.input.getText().toString())};
		
		// Start values sit at opposite ends of 0..1, so the first computed posterior replaces
		// both.
		double PHBEMinTemp = 1.0, PHBEMaxTemp = 0.0;
		// These locals hide the fields and show fewer digits, with fixed symbols because Cascade
		// reads the results back with Double.parseDouble.
		DecimalFormat format1= new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.US)), format2= new DecimalFormat("#.##E0", DecimalFormatSymbols.getInstance(Locale.US));

		// The result rises with the prior and the first likelihood and falls with the second, so
		// its extremes over the ranges lie at these eight corners. Example: prior 0.5, likelihoods
		// 0.8 and 0.2 give T1 0.4, T2 0.1 and 0.8.
		for(int i=0;i<2;i++){
			for(int j=0;j<2;j++){
				for(int k=0;k<2;k++){
					double T1 = PHBMinMax[i] * PEBHMinMax[j];
					double T2 = (1.0-PHBMinMax[i]) * PEBnHMinMax[k];
					double PHBETemp = T1 / (T1 + T2);
					if(PHBETemp > PHBEMaxTemp) PHBEMaxTemp = PHBETemp;
					if(PHBETemp < PHBEMinTemp) PHBEMinTemp = PHBETemp;
				}
			}
		}
		
		// Values at or below 0.001 switch to scientific notation, so 0.0005 shows as 5E-4.
		if(PHBEMaxTemp > 0.001) PHBEMax.setText(format1.format(PHBEMaxTemp)); else PHBEMax.setText(format2.format(PHBEMaxTemp));
		if(PHBEMinTemp > 0.001) PHBEMin.setText(format1.format(PHBEMinTemp)); else PHBEMin.setText(format2.format(PHBEMinTemp));
		
		setOddsText(OddsMin, PHBEMinTemp); setOddsText(OddsMax, PHBEMaxTemp);
	}

	/**
	 * Writes P as rounded odds P:(1−P) at the coarsest scale from 0.1 down to 0.000001 where both
	 * sides exceed it: 0.8 gives 8:2 at 0.1, and 0.05 gives 5:95 at 0.01. If no scale fits, one
	 * side is at most a millionth and a fixed bound is shown.
	 */
	private void setOddsText(TextView tv, double P){
		double[] boundary = {.1,.01,.001,.0001,.00001,.000001};
		boolean found = false;
		for(int i=0;i<boundary.length;i++){
			if(P > boundary[i] && 1-P > boundary[i]){
				tv.setText((long)(P/boundary[i] + .5) + ":" + (long)((1-P)/boundary[i] + .5));
				found = true;
				break;
			}
		}
		if(!found){
			if(P > 0.5) tv.setText(">1000000:1"); else tv.setText("<1:1000000");
		}
	}
}
