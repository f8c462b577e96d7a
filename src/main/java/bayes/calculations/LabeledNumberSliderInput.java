package bayes.calculations;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A value in [0,1] shown as text and as a seek bar. Bar position times 10^range equals the value,
 * with range chosen from the value's decade.
 */
public class LabeledNumberSliderInput extends LinearLayout
{
	// Fixed symbols, because the activities read this text back with Double.parseDouble.
	private DecimalFormat format1= new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US)), format2= new DecimalFormat("#.######E0", DecimalFormatSymbols.getInstance(Locale.US));
	public String labelStr;
	private TextView labelText;
	public EditText input;
	private Button div10, mult10;
	private SeekBar seekBar;
	private int range;
	private Double current;
	
	OnValueChangedListener mCallback;
	
	private static final String TAG = "LabeledNumberSliderInput";

	public LabeledNumberSliderInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLayoutBasics(context);
		retrieveLabelString(context,attrs);
		// Must run before initializeInput, which calls seekBar.setProgress.
		registerSeekBar(context);
		registerButtons(context);
		initializeInput();
		
		try { //"cast" the container activity to a value changed event listener
	        // The host context must implement OnValueChangedListener, or construction fails with
	        // ClassCastException.
	        mCallback = (OnValueChangedListener) context;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
	    }
	}

	private void initializeLayoutBasics(Context context)
	{
		setOrientation(HORIZONTAL);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.number_input_component, this);
	}
	
	private void retrieveLabelString(Context context, AttributeSet attrs)
	{
		labelText = (TextView)findViewById(R.id.label);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabeledNumberInput);
		labelStr = a.getString(R.styleable.LabeledNumberInput_label);
		labelText.setText(labelStr);
		a.recycle();
	}
	
	private void initializeInput()
	{
		input = (EditText)findViewById(R.id.input);
		current = new Double(.5); input.setText(current.toString());
		// range -3 and progress 500 match the 0.5 default (500 * 10^-3).
		range = -3; seekBar.setProgress(500);
	}

	private void registerButtons(Context context)
	{
		div10  = (Button)findViewById(R.id.div);
		mult10 = (Button)findViewById(R.id.mult);
		div10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setInput(current/10);
			}
		});
		mult10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Above 0.1 a tenfold step would pass 1, so it goes straight to 1.
				if(current <= .1) setInput(current*10); else setInput(1.0);
			}
		});
	}

	private void registerSeekBar(Context context)
	{
		seekBar = (SeekBar)findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()  {		    
		// The host recomputes only on release; while dragging, only the text changes.
		public void onStopTrackingTouch(SeekBar seekBar) {			  
				invokeCallback();
		}
		public void onStartTrackingTouch(SeekBar seekBar) {}
		// Also fires from setProgress in setInput when the position changes.
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
			current = progress * Math.pow(10, range);
			input.setText(format1.format(current));
		}});  
	}

	public void updateAfterKeypad(){
		// Expects text that parses as a double; parseDouble throws otherwise.
		setInput(Double.parseDouble(input.getText().toString()));
	}

	/**
	 * Clamps to [0,1], so negative keypad entries become 0.
	 */
	public void setInput(Double newValue){
		current = newValue;
		
		if(current >= 1.0){
			current = 1.0;
		}
		if(current <= 0.0){
			current = 0.0;
			// log10 is undefined at 0, so range falls back to its default.
			range = -3;
		}
		else{
			// The int cast truncates toward zero, giving about three digits on the bar. For
			// example, 0.5 gives log10 -0.301, range -3 and progress 500.
			range = (int) (Math.log10(current)-3);
		}
		// Rounded, so that a value the bar shows, such as 0.7, is applied again unchanged.
		int progress = (int) Math.round(current / Math.pow(10, range));
		// When the position changes, onProgressChanged rewrites current as progress * 10^range, so
		// 0.5123 becomes 0.512.
		seekBar.setProgress(progress);
		
		if(current > 0.0001){input.setText(format1.format(current));} else {input.setText(format2.format(current));}
		invokeCallback();
	} 

	/**
	 * The sliders share the ids input and seekBar, so each keeps its value under its own id and its
	 * children save nothing; restoring applies the value and recomputes the screen.
	 */
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		Bundle state = new Bundle();
		state.putDouble("current", current);
		container.put(getId(), state);
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		setInput(((Bundle) container.get(getId())).getDouble("current"));
	}

	//raises an event in the containing activity
	public void invokeCallback(){
		mCallback.onValueChanged(current);
	}

	/**
	 * Empty text reads as 0; unparseable text yields null and shows a toast.
	 */
	public Double getInput(Context context) {
		// retrieve the current value in the input component
		String strValue = input.getText().toString();
		// parse the string value to produce the result, or null if failed
		Double result;
		Log.d(TAG, "getInput:strValue="+strValue);
		if ((strValue == null) || strValue.equals("")) result = new Double(0);
		else
		{
			try {
				result = new Double(Double.parseDouble(strValue));
			} catch (NumberFormatException e) {
				result = null;
				Toast.makeText(context, "Failed to parse number", Toast.LENGTH_LONG).show();
			}
		}
		Log.d(TAG, "getInput:result="+result);
		return result;
	}

	/*
	 * Interface that must be implemented by any calling custom component
	 * in order to receive updates when a Double value is updated.
	 * Similar to a callback method.
	 */
	public interface OnValueChangedListener {
	    public void onValueChanged(double val);
	}
}
