package com.drabetra.autocalculator.autoleasecalc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.drabetra.autocalculator.R;

/**
 * 
 * This class handles user text input and returns it to the caller.
 * 
 */
public class InputTextActivity extends Activity {

	/**
	 * The result key callers read from the returned Intent.
	 */
	public static String EXTRA = "extra";
	
	private EditText text;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        
        // Text picks the text layout; any other value, or no extra at all, the number layout.
        String layout_to_use = intent.getStringExtra("Layout");
        
        if("Text".equalsIgnoreCase(layout_to_use))	
         setContentView(R.layout.input_text);
        else
        	 setContentView(R.layout.input_number);

        text = (EditText) findViewById(R.id.text);
        Button done = (Button) findViewById(R.id.done);
        done.setOnClickListener(doneListener);
    }

    /**
     * Finishes the text input activity and 
     * returns the data collected to the caller.
     */
    private OnClickListener doneListener = new OnClickListener() {
		// Always returns RESULT_OK with the raw text, even if it is empty.
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA, text.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}	
    };
    
}
