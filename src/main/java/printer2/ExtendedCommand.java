package printer2;

import java.io.ByteArrayOutputStream;

/**
 * Represents a command which requires a payload extension.
 */
public class ExtendedCommand extends Command {

    public byte[] payload;
    
    /**
     * Populates the command structure.
     * @param command The command identifier
     * @param value The command payload
     */
    public ExtendedCommand(byte command, byte[] value) {
        super(command, (byte)0x00);
        payload = value;
    }
    
    /**
     * Populates the command structure.
     * @param command The command identifier
     * @param bits The control bitfield
     * @param value The command payload
     */
    public ExtendedCommand(byte command, byte bits, byte[] value) {
        super(command, bits);
        payload = value;
    }
    
    /**
     * Encodes and prepares the extended packet for transfer
     * over the connection.
     * @return The prepared extended command, ready for the send queue
     */
    public byte[] encode() {
        byte cmd = opcode;
        byte info = flags;
        byte[] data = payload;
        PrinterDriver printer = PrinterHolder.instance;
        byte header = (byte)(info | 0x80);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(cmd);
        stream.write(header);
        stream.write((data == null) ? 0 : (byte)((data.length >> 8) & 0xFF));
        stream.write((data == null) ? 0 : (byte)(data.length & 0xFF));
        if (data != null)
            stream.write(data, 0, data.length);
        ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
        stream2.write(cmd);
        stream2.write(header);
        stream2.write((data == null) ? 0 : (byte)((data.length >> 8) & 0xFF));
        stream2.write((data == null) ? 0 : (byte)(data.length & 0xFF));
        if (data != null)
            stream2.write(data, 0, data.length);
        stream.write(Crc8.checksum(stream2.toByteArray()));
        ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
        stream3.write(stream2.toByteArray(), 0, stream2.size());
        stream3.write(Crc8.checksum(stream2.toByteArray()));
        byte[] command = stream.toByteArray();
        stream.reset();
        stream.write((byte)0xAA);
        
        // Frame bytes inside the body are escaped with 0xCC
        for (int i = 0; i < command.length; i++) {
            if ((command[i] == (byte)0xAA) || (command[i] == (byte)0xBB) || (command[i] == (byte)0xCC))
                stream.write((byte)0xCC);
            stream.write(command[i]);
        }
        stream.write((byte)0xBB);
        Logger2.log("out: " + PrinterHolder.toHex(stream3.toByteArray()));
        PrinterHolder.toHex(stream3.toByteArray());
        printer.onCommandEncoded();
        return stream.toByteArray();
    }
    
    /**
     * Compares this object to the specified reference object.
     * @param reference The parameter for equality testing
     * @return True if payload length and all bytes match
     */
    public boolean equals(Object reference) {
        if (!(reference instanceof ExtendedCommand))
            return false;

        ExtendedCommand instance = (ExtendedCommand)reference;
        if (instance.opcode != opcode)
            return false;

        if ((instance.payload == null) && (payload == null))
            return true;

        try {
            if (instance.payload.length == payload.length) {
                for (int i = 0; i < payload.length; i++) {
                    if (instance.payload[i] != payload[i])
                        return false;
                }
                return true;
            }
        }
        catch (Exception ex) { }
        return false;
    }
    
    /**
     * Creates an exact copy of this instance.
     * @return The cloned command
     */
    public Command copy() {
        return new ExtendedCommand(opcode, flags, payload);
    }
    
    /**
     * Creates an exact copy of this instance.
     * @return The cloned command
     * @throws CloneNotSupportedException If cloning fails or is not supported
     */
    public Object clone() throws CloneNotSupportedException {
        return new ExtendedCommand(opcode, flags, payload);
    }
    
}
