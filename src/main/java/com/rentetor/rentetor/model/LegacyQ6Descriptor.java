/*
 * Deprecated Gson shape whose two snake_case fields Q6Descriptor.transformLegacyQ6Model copies
 * into installments and minAmount. Lombok generates the getters, setters and empty constructor.
 */
package com.rentetor.rentetor.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Deprecated
@Accessors(prefix = {})
@Getter
@Setter
@NoArgsConstructor
public class LegacyQ6Descriptor {

    @SerializedName("intervalos_sin_intereses")
    private int intervalosSinIntereses;

    @SerializedName("monto_minimo")
    private BigDecimal montoMinimo;

}
