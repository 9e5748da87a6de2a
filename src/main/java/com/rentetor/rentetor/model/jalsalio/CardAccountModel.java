/*
 * Gson maps a JSON object onto these fields through @SerializedName, so the wire keys differ from
 * the Java names: renaming a field is harmless, while changing an annotation value breaks parsing.
 * The balance travels as a String, not a number, and the card and movement list are themselves
 * Gson-mapped models.
 */
package com.rentetor.rentetor.model.jalsalio;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardAccountModel {

    @SerializedName("tarjeta")
    private JalsaLioModel card;

    @SerializedName("saldo_cuenta")
    private String balance;

    @SerializedName("emisor")
    private String emitter;

    @SerializedName("nombre_tarjeta_habiente")
    private String cardHolder;

    @SerializedName("estado")
    private String status;

    /**
     * Each entry is a JalsaLioTransactionsModel, which in turn groups JalsaLioTransactionModel
     * items under one date.
     */
    @SerializedName("movimientos")
    private ArrayList<JalsaLioTransactionsModel> transactions;

    public JalsaLioModel getCard() {
        return card;
    }

    /**
     * The accessor pair says CardBalance while the field is balance and the JSON key is
     * saldo_cuenta; all three refer to the same value.
     */
    public String getCardBalance() {
        return balance;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getEmitter() {
        return emitter;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<JalsaLioTransactionsModel> getTransactions() {
        return transactions;
    }

    public void setCard(JalsaLioModel card) {
        this.card = card;
    }

    public void setCardBalance(String balance) {
        this.balance = balance;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setEmitter(String emitter) {
        this.emitter = emitter;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactions(ArrayList<JalsaLioTransactionsModel> transactions) {
        this.transactions = transactions;
    }
}
