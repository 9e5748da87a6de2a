/*
 * Holds the server reply parsed by Gson, where checkSum and message arrive as Base64 text. The
 * byte-array getters decode that text with Base64.DEFAULT and return null when the field was
 * absent. Int fields missing from the JSON stay 0.
 */
package com.mirivo.audioreaderemv.bp;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class IPCResponse {

	@SerializedName("cid")
	private int cid;

	@SerializedName("length")
	private int length;

	@SerializedName("reserved")
	private int reserved;

	@SerializedName("checkSum")
	private String checkSum;

	@SerializedName("message")
	private String message;

	/**
	 * Decodes on every call. getCheckSum and getMessage return the undecoded Base64 text instead.
	 */
	public byte[] getByteArrayCheckSum() {
		if (checkSum != null)
			return Base64.decode(checkSum, Base64.DEFAULT);
		else
			return null;
	}

	public byte[] getByteArrayMessage() {
		if (message != null)
			return Base64.decode(message, Base64.DEFAULT);
		else
			return null;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public int getCid() {
		return cid;
	}

	public int getLength() {
		return length;
	}

	public String getMessage() {
		return message;
	}

	public int getReserved() {
		return reserved;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

}
