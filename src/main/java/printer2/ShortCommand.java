package printer2;

import java.io.ByteArrayOutputStream;

/**
 * A command structure which does not require a payload extension. The
 * packet carries the opcode along with a control bitfield.
 */
public class ShortCommand extends Command {
    /**
     * Creates a new command representation.
     * @param command The command identifier
     * @param bits The control bitfield
     */
    public ShortCommand(byte command, byte bits) {
        super(command, bits);
    }

    /**
     * Encodes and prepares the command packet for transfer
     * over the connection.
     * @return The prepared command, ready for the send queue
     */
    public byte[] encode() {
        byte cmd = opcode;
        byte info = flags;
        PrinterDriver printer = PrinterHolder.instance;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write((byte)0xF1);
        stream.write(cmd);
        stream.write(info);
        ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
        stream2.write((byte)0xF1);
        stream2.write(cmd);
        stream2.write(info);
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
     * Creates an exact copy of this instance.
     */
    public Command copy() {
        return new ShortCommand(opcode, flags);
    }

    /**
     * Creates an exact copy of this instance.
     * @throws CloneNotSupportedException If cloning fails or is not supported
     */
    public Object clone() throws CloneNotSupportedException {
        return new ShortCommand(opcode, flags);
    }
}
