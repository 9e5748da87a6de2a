/*
 * Holds an id, a name and an abbreviation, and renders itself as its name.
 */
package com.rentetor.rentetor.model.web.responses;

public final class Society {
	private String abreviatura;

	private Integer id;

	private String nombre;

	public final String getAbreviatura() {
		return this.abreviatura;
	}

	public final Integer getId() {
		return this.id;
	}

	public final String getNombre() {
		return this.nombre;
	}

	public final void setAbreviatura(String abreviatura) {
		this.abreviatura = abreviatura;
	}

	public final void setId(Integer id) {
		this.id = id;
	}

	public final void setNombre(String nombre) {
		this.nombre = nombre;
	}

	@Override
	public String toString() {
		// Reads the field once into a local; when it is null this falls back to Object.toString,
		// the class name and hash code, so the result is never null.
		String nombre = this.nombre;
		return (nombre == null) ? super.toString() : nombre;
	}
}
