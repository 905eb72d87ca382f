/*
 * Splits a byte into its high and low four-bit halves.
 */
package com.fennolor.pc300;

public class BYTEO {
	//按位操作
	public static int getH4(byte b) {
			return ((b >>> 4) & 15); 
    }
	public static int getL4(byte b) {
			return (b & 15);
    }
}
