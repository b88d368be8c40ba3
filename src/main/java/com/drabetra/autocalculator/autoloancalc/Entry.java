package com.drabetra.autocalculator.autoloancalc;

/**
 * One row of loan values, each held as already formatted text.
 */
public class Entry {
	String month;
	
	String payment;
	
	String principle;
	
	String interest;
	
	String reduction;

}
