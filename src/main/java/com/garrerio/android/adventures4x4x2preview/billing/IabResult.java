package com.garrerio.android.adventures4x4x2preview.billing;

/**
 * Outcome of a billing operation: the response code (0 is success) and a message.
 */
public class IabResult {
	final int response;
	final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}
}
