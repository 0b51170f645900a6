package com.garrerio.android.adventures4x4x2preview.billing;

/**
 * Outcome of a billing operation: the response code (0 is success). Its message is not read.
 */
public class IabResult {
	final int response;

	/**
	 * The message is dropped; only the code decides isSuccess.
	 */
	public IabResult(int response, String message) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == 0;
	}
}
