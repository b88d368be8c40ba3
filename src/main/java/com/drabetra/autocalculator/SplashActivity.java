package com.drabetra.autocalculator;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the calculators by name and opens the one whose label is tapped.
 */
public class SplashActivity extends ListActivity {

	private List<String> appsList;

	/**
	 * This method creates the ListView with all the different app names
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);

		appsList = new ArrayList<String>();

		// fill up the array list of the apps list with the given apps

		appsList.add("Auto Loan Calculator");
		appsList.add("Auto Lease Calculator");
		appsList.add("Auto Loan Qualifier");
		appsList.add("Biweekly Car Loan Calculator");		
		appsList.add("Buy or Lease Calculator");
		appsList.add("Car Depreciation Calculator");
		appsList.add("Car Loan Comparison Calculator");
		appsList.add("Gas Mileage Calculator");
		appsList.add("Existing Payoff Loan Calculator");
		appsList.add("New or Used Car Calculator");
		appsList.add("Zero Interest Car Loan Calculator");
		
		// use the array list as your data source
		setListAdapter(new ArrayAdapter<String>(this, R.layout.text_view,
				appsList));
	}

	/**
	 * This method gets the instance of the list adapter which has been
	 * previously set and reads the name of the clicked item. It then compares
	 * that name with the entries of the list to determine the correct intent
	 * to startActivity on
	 * */
	@Override
	protected void onListItemClick(ListView listView, View view, int position,
			long id) {
		// The tapped label is read back from the adapter, so the dispatch below depends only on
		// the text, not on the position.
		super.onListItemClick(listView, view, position, id);
		ListAdapter listAdapter = getListAdapter();
		String app = (String) listAdapter.getItem(position);

		// Labels are compared with equals, so case and spacing matter. A label with no matching
		// branch falls through every test and starts no activity.
		if ("Auto Lease Calculator".equals(app)) {
			startActivity(new Intent(SplashActivity.this,
					com.drabetra.autocalculator.autoleasecalc.LoanCalcActivity.class));
		} else if ("Auto Loan Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.autoloancalc.LoanCalcActivity.class));
		} else if ("Auto Loan Qualifier".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.autoloanqualifier.LoanCalcActivity.class));
		} else if ("Biweekly Car Loan Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.biweekly.LoanCalcActivity.class));
		} else if ("Buy or Lease Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.buylease.LoanCalcActivity.class));
		} else if ("Car Depreciation Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.cardepr.LoanCalcActivity.class));
		} else if ("Car Loan Comparison Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.compare.LoanCalcActivity.class));
		}else if ("Gas Mileage Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.gas.LoanCalcActivity.class));
		}
		else if ("Existing Payoff Loan Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.loanpayoff.LoanPayOffCalculate.class));
		}
		else if ("New or Used Car Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.newused.LoanCalcActivity.class));
		}
		else if ("Zero Interest Car Loan Calculator".equals(app)) {
			startActivity(new Intent(this,
					com.drabetra.autocalculator.zero.LoanCalcActivity.class));
		}
		
	}
}
