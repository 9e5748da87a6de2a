package com.rentetor.rentetor.model.jalsalio;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Card object read from the "tarjeta" key of the account. Serializable, since it travels in
 * fragment arguments under "CARD_INFO".
 */
public class JalsaLioModel implements Serializable {

    private BigDecimal balance;

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
