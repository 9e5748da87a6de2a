/*
 * Holds a transaction outcome as eight strings: id, authorization, name, pan, signature screen,
 * tip, account type and bank. The id has two accessor pairs with different spellings that share
 * one field, so setting either spelling changes what both getters return. There are no Gson
 * annotations in this class.
 */
package com.rentetor.rentetor.model.web.responses;

public class Result {

    /**
     * The one field behind both getTransaccionId/setTransaccionId and
     * getTransactionId/setTransactionId.
     */
    private String transaccionId;

    /**
     * Spelled as it stands; the getter and setter use the same spelling, so renaming the field
     * means renaming both.
     */
    private String autorization;

    private String name;

    private String pan;

    private String signatureScreen;

    /**
     * Stored as a string, so any arithmetic needs parsing first.
     */
    private String tip;

    private String accountType;

    private String bank;

    public String getAccountType() {
        return accountType;
    }

    public String getAutorization() {
        return autorization;
    }

    public String getBank() {
        return bank;
    }

    public String getName() {
        return name;
    }

    public String getPan() {
        return pan;
    }

    public String getSignatureScreen() {
        return signatureScreen;
    }

    public String getTip() {
        return tip;
    }

    public String getTransaccionId() {
        return transaccionId;
    }

    /**
     * Alias of getTransaccionId that returns the same field, so callers may use either spelling.
     */
    public String getTransactionId() {
        return transaccionId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAutorization(String autorization) {
        this.autorization = autorization;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setSignatureScreen(String signatureScreen) {
        this.signatureScreen = signatureScreen;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTransaccionId(String transaccionId) {
        this.transaccionId = transaccionId;
    }

    /**
     * Writes the same field as setTransaccionId; whichever setter runs last wins. For example,
     * setTransaccionId("A") followed by setTransactionId("B") makes both getters return "B".
     */
    public void setTransactionId(String transactionId) {
        this.transaccionId = transactionId;
    }

    /**
     * Lists all eight fields, printing the literal text null for any unset value.
     */
    @Override
    public String toString() {
        return "Result{" +
                "transaccionId='" + transaccionId + '\'' +
                ", autorization='" + autorization + '\'' +
                ", name='" + name + '\'' +
                ", pan='" + pan + '\'' +
                ", signatureScreen='" + signatureScreen + '\'' +
                ", tip='" + tip + '\'' +
                ", accountType='" + accountType + '\'' +
                ", bank='" + bank + '\'' +
                '}';
    }
}
