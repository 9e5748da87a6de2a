package printer2;

/**
 * A basic representation of a generic command. The header of the command
 * consists of the command identifier followed by a bitfield.
 */
public abstract class Command extends Object {
    
    public byte opcode;
    public byte flags;

    /**
     * Creates an exact copy of this instance.
     * @return The cloned command
     * @throws CloneNotSupportedException If cloning fails or is not supported
     */
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
    
    /**
     * Creates a new command representation.
     * @param command The command identifier
     * @param bits The control bitfield
     */
    public Command(byte command, byte bits) {
        opcode = command;
        flags = bits;
    }
    
    /**
     * Encodes and prepares the packet for transfer
     * over the connection.
     * @return The prepared command, ready for the send queue
     */
    public abstract byte[] encode();
    
    /**
     * Creates an exact copy of this instance.
     * @return The cloned command
     */
    public abstract Command copy();
}
