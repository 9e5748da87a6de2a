/*
 * Drives one printer link. It builds a PrinterMessageHandler that parses replies and posts results
 * to the caller's Handler, and wraps that handler in a ChatManager connection. sendCommand sets
 * the reader's parse state before writing, so the reply that follows is parsed in the matching
 * mode. disconnect puts the reader back to idle and stops the chat service when the connection
 * state maps to 2.
 */
package printer;

import app.bluetooth.ChatManager;
import app.bluetooth.ChatService;
import ee.PrinterCommands;
import config.Config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public final class PrinterController {
    public Handler handler;
    public final int deviceType;
    public Context context;
    public ChatManager connection;
    public PrinterMessageHandler readerHandler;
    public int connectState = -1;

    static {
        int value = Config.value;
    }

    public PrinterController(int deviceType, Context context, Handler handler,Looper looper) {
        super();
        this.context = context;
        this.handler = handler;
        this.deviceType = deviceType;
        // A null looper selects the Handler constructor without a looper, which binds the reader
        // to the calling thread's looper.
        if(looper == null) {
            this.readerHandler = new PrinterMessageHandler(this, this.handler);
        } else {
            this.readerHandler = new PrinterMessageHandler(this, this.handler, looper);
        }

        this.connection  = new ChatManager(this.context,this.readerHandler);
    }

    public void disconnect() {
        this.connectState = -1;
        PrinterMessageHandler printerMessageHandler = this.readerHandler;
        printerMessageHandler.state = 0;
        int i = 0;
        // The remembered status is restored to the default header bytes, so a later status header
        // is compared against the default again.
        while(i < printerMessageHandler.lastStatus.length) {
            printerMessageHandler.lastStatus[i] = printerMessageHandler.header[i];
            ++i;
        }
        ChatManager printerConnector = this.connection;
        // The chat service is stopped only when the state maps to 2. In every case the state is
        // then forced to CONNECT_NONE.
        if (ChatManager.getStateOrdinalMap()[printerConnector.state.ordinal()] == 2) {
            ChatService stream2 = printerConnector.chatService;
            if(stream2 != null) {
                stream2.stop();
                printerConnector.chatService  = null;
            }
        }
        printerConnector.state = ChatManager.ConnectState.CONNECT_NONE;
    }

    public void sendCommand(byte[] command, boolean sendEnd) {
        if(command != null) {
            // A reset command puts the reader back to idle and drops any partial reply before the
            // bytes go out.
            if (Arrays.equals(command, PrinterCommands.RESET_COMMAND)) {
                this.readerHandler.resetState(0);
            }
            this.connection.write(command);
            // State 1 is set before END_COMMAND is written, so its reply is matched in
            // processBytes case 1 rather than buffered.
            if (sendEnd) {
                this.readerHandler.resetState(1);
                this.connection.write(PrinterCommands.END_COMMAND);
            }
        }

    }

}
