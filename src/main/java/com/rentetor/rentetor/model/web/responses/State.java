/*
 * Holds an id and a name; toString returns the name, or Object's default text of class name and
 * hash code when the name is null.
 */
package com.rentetor.rentetor.model.web.responses;

public final class State {
	private Integer id;

	private String nombre;

	public final Integer getId() {
		return this.id;
	}

	public final String getNombre() {
		return this.nombre;
	}

	public final void setId(Integer id) {
		this.id = id;
	}

	public final void setNombre(String nombre) {
		this.nombre = nombre;
	}

	@Override
	public String toString() {
		String nombre = this.nombre;
		return (nombre == null) ? super.toString() : nombre;
	}
}
