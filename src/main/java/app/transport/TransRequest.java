package app.transport;

public class TransRequest {
    public String cardNo;
    public int status;
    public int pinType;
    public String message;
    public byte[] ksn;
}
