/*
 * Holds a valera record that Gson fills from the JSON keys nombre, id and status, and turns its
 * free-text status into one of four integer codes.
 */
package com.rentetor.rentetor.model;

import com.google.gson.annotations.SerializedName;

/**
Representación de una valera
*/
public class Valera
{
	@SerializedName   ("nombre")
	private String displayName;
	@SerializedName      ("id")
	private String idValera;
	@SerializedName ("status")
	private String statusValera;
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	public String getIdValera()
	{
		return idValera;
	}
	
	public String getStatusValera()
	{
		return statusValera;
	}
	
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public void setIdValera(String idValera)
	{
		this.idValera = idValera;
	}
	
	public void setStatusValera(String statusValera)
	{
		this.statusValera = statusValera;
	}

	/**
	 * getStatusID is the only producer of these codes in this class.
	 */
	public static final int STATUS_DISPONIBLE = 0;
	public static final int STATUS_EN_PROCESO = 1;
	public static final int STATUS_AFILIADO   = 2;
	public static final int STATUS_INACTIVO   = 3;

	/**
	 * Tests null first, then the substring PROCESO before INACTIVO, so a status containing both
	 * gives STATUS_EN_PROCESO; any other text, empty included, gives STATUS_AFILIADO.
	 */
	public int getStatusID()
    {
        if(statusValera == null) return STATUS_DISPONIBLE;

        if(statusValera.contains("PROCESO"))
        {
            return STATUS_EN_PROCESO;
        }
        else
        {
            if(statusValera.contains("INACTIVO")) return STATUS_INACTIVO;
            return STATUS_AFILIADO;
        }
    }
}
