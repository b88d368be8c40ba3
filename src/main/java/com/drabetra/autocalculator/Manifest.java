/*
 * Holds the fully qualified name of a custom permission as a constant.
 */
package com.drabetra.autocalculator;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.drabetra.autocalculator.permission.C2D_MESSAGE";
	}
}
