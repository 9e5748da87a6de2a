/*
 * Wraps the Address array that the Gson annotation maps from the JSON key data; it stays null if
 * never set.
 */
package com.rentetor.rentetor.model.jalsalio;

import com.google.gson.annotations.SerializedName;

public class AddressList
{
	@SerializedName("data")
	private Address[] addressList;

	public Address[] getAddressList()
	{
		return addressList;
	}

	public void setAddressList(Address[] addressList)
	{
		this.addressList = addressList;
	}
}
