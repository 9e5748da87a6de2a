package com.rentetor.rentetor.model;

import com.rentetor.rentetor.model.web.responses.AuthPINResponse;

import java.util.Map;

import app.util2.AppConfig;

/**
* Utilizado para mappear los datos de AuthPIN
* */
public class Usuario
{
	/**
	 * Equality compares mail only; nombreComercial is not consulted here.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o instanceof  Usuario)
		{
			Usuario u = (Usuario) o;
			if(u.getMail() == null) return mail == null;
			if(u.getMail().equals(mail)) return true;
		}
		return false;
	}
	
	/**
	 * Starts from a fixed seed and folds each UTF-8 byte of mail (none when mail is null), as
	 * hash*31+b with int wraparound. Bytes are signed, so non-ASCII bytes subtract. After mail
	 * "a": -166793219*31+97 wraps to -875622396.
	 */
	@Override
	public int hashCode()
	{
		int hash = -166793219;
		
		byte[] bytes = mail == null ? new byte[0] : mail.getBytes(AppConfig.utf8Charset);
		
		for(byte b :	bytes)
		{
			hash = hash * 31 + b;
		}
		
		return hash;
	}
	
	private String mail, nombreComercial;

	public String getMail()
	{
		return mail;
	}

	public String getNombreComercial()
	{
		return nombreComercial;
	}

	public void setMail(String mail)
	{
		this.mail = mail;
	}

	public void setNombreComercial(String nombreComercial)
	{
		this.nombreComercial = nombreComercial;
	}
	
	@Override
	public String toString()
	{
		return "[Usuario: " + mail + " " + nombreComercial + "]";
	}

    /**
     * Returns null when the response has no email; otherwise the business name is copied even if
     * null.
     */
    public static Usuario getInstanceFromResponse(AuthPINResponse response)
    {
        Usuario u = null;
        String mail = response.getEmail();

        if(mail != null)
        {
            u = new Usuario();
            u.setMail         (mail);
            u.setNombreComercial(response.getBusinessName());
        }
        return u;
    }

    /**
     * Returns null without an email. The email value must be a String, and businessName must be
     * present, since toString is called on it.
     */
    public static Usuario getInstanceFromMap(Map<String, Object> response)
    {
        Usuario u = null;
        String mail = (String) response.get("email");

        if(mail != null)
        {
            u = new Usuario();
            u.setMail         (mail);
            u.setNombreComercial(response.get("businessName").toString());
        }
        return u;
    }
}
