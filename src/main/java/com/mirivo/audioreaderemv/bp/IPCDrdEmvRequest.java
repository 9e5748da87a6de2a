/*
 * Request body that Gson serialises for the EMV process call. Each SerializedName key equals its
 * field name, and Gson writes the byte arrays as JSON arrays of numbers.
 */
package com.mirivo.audioreaderemv.bp;

import com.google.gson.annotations.SerializedName;

public class IPCDrdEmvRequest {

	/**
	 * The flag is a boxed Boolean, so if it is never set, Gson's default output leaves the key
	 * out.
	 */
	@SerializedName("isInput")
	private Boolean isInput;

	@SerializedName("checkSum")
	private byte[] checkSum;

	@SerializedName("message1")
	private byte[] message1;

	@SerializedName("message2")
	private byte[] message2;

	public byte[] getCheckSum() {
		return checkSum;
	}

	public Boolean getIsInput() {
		return isInput;
	}

	public byte[] getMessage1() {
		return message1;
	}

	public byte[] getMessage2() {
		return message2;
	}

	public void setCheckSum(byte[] checkSum) {
		this.checkSum = checkSum;
	}

	public void setIsInput(Boolean isInput) {
		this.isInput = isInput;
	}

	public void setMessage1(byte[] message1) {
		this.message1 = message1;
	}

	public void setMessage2(byte[] message2) {
		this.message2 = message2;
	}

}
