package com.drabetra.autocalculator.autoloancalc;

/**
 * Groups five package-visible String fields and has no methods.
 */
public class Entry {
	String month;
	
	String balance;
	
	String principle;
	
	String interest;
	
	String reduction;

}
