package app.solver;

import java.math.BigDecimal;

/**
 * Inputs of the fee calculator's reverse mode: the net amount wanted and the rates (fractions,
 * e.g. 0.035) charged on the gross amount; IVA applies to both fees.
 */
public class AnnuityParams {
    public BigDecimal principal;
    public BigDecimal baseRate;
    public BigDecimal msiRate;
    public BigDecimal ivaRate;

    /** What the merchant keeps from a gross charge: gross less both fees and their IVA. */
    public double netOf(double gross) {
        double iva = 1.0 + ivaRate.doubleValue();
        return gross - gross * baseRate.doubleValue() * iva - gross * msiRate.doubleValue() * iva;
    }
}
