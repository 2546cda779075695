/*
 * Checked exception that carries either nothing or a message together with the cause it wraps.
 */
package com.zalrolix.easyfxcontrols.database;

class CryptoException extends Exception {
	public CryptoException() {}
	
	public CryptoException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
