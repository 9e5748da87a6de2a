/*
 * Models an address with text fields for calle, col, cp, n_ext, n_int, descripcion, empresa and
 * referencias, float coordinates, a linked Estado and Municipio, a status flag and a user token.
 * It is a mutable bean in which each getter returns its field and each setter overwrites it, with
 * no validation or derived values. It carries no serialization annotations, so any
 * field-name-based mapping uses these names as keys, and renaming a field changes its key.
 */
package com.rentetor.rentetor.model.jalsalio;

import com.rentetor.rentetor.model.Estado;
import com.rentetor.rentetor.model.Municipio;

public class Address
{
	private String   calle;
	private String   col;
	private String   cp;
	private String   descripcion;
	private String   empresa;
	private Estado   estado;
	/**
	 * f_creacion and ultima_actualiazcion are raw strings; no date format is parsed or checked
	 * here.
	 */
	private String   f_creacion;
	/**
	 * id and id_municipio are primitives that default to 0, so an unset id cannot be told apart
	 * from a real 0.
	 */
	private int      id;
	private int      id_municipio;
	/**
	 * Coordinates are float, keeping about seven significant digits, so a value like 19.432608
	 * keeps only about five decimals.
	 */
	private float    latitud;
	private float    longitud;
	/**
	 * municipio and id_municipio are independent; setting one never updates the other.
	 */
	private Municipio municipio;
	private String   n_ext;
	private String   n_int;
	private String   referencias;
	/**
	 * status is a primitive boolean, false until set, and is read through isStatus.
	 */
	private boolean  status;
	private String   ultima_actualiazcion;
	private String   userToken;
	
	public String getCalle()
	{
		return calle;
	}
		
	public String getCol()
	{
		return col;
	}
		
	public String getCp()
	{
		return cp;
	}
		
	public String getDescripcion()
	{
		return descripcion;
	}
	public String getEmpresa()
	{
		return empresa;
	}
		
	public Estado getEstado()
	{
		return estado;
	}
		
	public String getF_creacion()
	{
		return f_creacion;
	}
		
	public int getId()
	{
		return id;
	}
		
	public int getId_municipio()
	{
		return id_municipio;
	}
		
	public float getLatitud()
	{
		return latitud;
	}
		
	public float getLongitud()
	{
		return longitud;
	}
		
	public Municipio getMunicipio()
	{
		return municipio;
	}
		
	public String getN_ext()
	{
		return n_ext;
	}
		
	public String getN_int()
	{
		return n_int;
	}
		
	public String getReferencias()
	{
		return referencias;
	}
		
	public String getUltima_actualiazcion()
	{
		return ultima_actualiazcion;
	}
		
	public String getUserToken()
	{
		return userToken;
	}
		
	public boolean isStatus()
	{
		return status;
	}

//  Setters
	
	public void setCalle(String calle)
	{
		this.calle = calle;
	}
		
	public void setCol(String col)
	{
		this.col = col;
	}
		
	public void setCp(String cp)
	{
		this.cp = cp;
	}
		
	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}

	public void setEmpresa(String empresa)
	{
		this.empresa = empresa;
	}
		
	public void setEstado(Estado estado)
	{
		this.estado = estado;
	}
		
	public void setF_creacion(String f_creacion)
	{
		this.f_creacion = f_creacion;
	}
		
	public void setId(int id)
	{
		this.id = id;
	}
		
	public void setId_municipio(int id_municipio)
	{
		this.id_municipio = id_municipio;
	}
		
	public void setLatitud(float latitud)
	{
		this.latitud = latitud;
	}
		
	public void setLongitud(float longitud)
	{
		this.longitud = longitud;
	}
		
	public void setMunicipio(Municipio municipio)
	{
		this.municipio = municipio;
	}
		
	public void setN_ext(String n_ext)
	{
		this.n_ext = n_ext;
	}
		
	public void setN_int(String n_int)
	{
		this.n_int = n_int;
	}
		
	public void setReferencias(String referencias)
	{
		this.referencias = referencias;
	}
		
	public void setStatus(boolean status)
	{
		this.status = status;
	}
		
	public void setUltima_actualiazcion(String ultima_actualiazcion)
	{
		this.ultima_actualiazcion = ultima_actualiazcion;
	}
		
	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}
	
	
}
