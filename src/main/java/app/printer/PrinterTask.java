/*
 * One Runnable for three jobs, chosen by the kind each constructor sets. Kind 0 shows a printer
 * status on the print screen, and kind 1 posts a TaskRunnable2 to a POS session's handler. Kind 2
 * posts a ResultNotifier with 1 to an EMV callback's transaction handler. target and argument are
 * untyped, so run casts them back according to kind.
 */
package app.printer;

import app.callbacks.TaskRunnable2;
import app.callback.ResultCallback;
import app.pos.PosSession;
import app.transport.EmvCallback;
import app.transport.ResultNotifier;

public final class PrinterTask implements Runnable {

    /**
     * Set to 0, 1 or 2 by the constructors. Any value other than 0 or 1 takes the EMV branch.
     */
    public final int kind;

    public final boolean flag;

    public final Object target;

    public final Object argument;

    public PrinterTask(PrinterHandler printerHandler, String message, boolean isError) {
        kind = 0;
        target = printerHandler;
        argument = message;
        flag = isError;
    }

    public PrinterTask(PosSession posSession, boolean success, ResultCallback view) {
        kind = 1;
        target = posSession;
        flag = success;
        argument = view;
    }

    public PrinterTask(EmvCallback emvCallback, boolean allow, ResultCallback view) {
        kind = 2;
        target = emvCallback;
        flag = allow;
        argument = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final PrinterHandler printerHandler = (PrinterHandler) target;
                final String message = (String) argument;
                final boolean isError = flag;
                // Runs on the UI thread and calls getView with no null check, so the view must
                // still exist when it runs.
                printerHandler.getView().setControlsEnabled(true, true, false, false);
                printerHandler.getView().showPrinterStatus(message, isError);
                break;
            }
            case 1: {
                PosSession posSession = (PosSession) target;
                ResultCallback callback = (ResultCallback) argument;
                posSession.handler.post(new TaskRunnable2(posSession, callback));
                break;
            }
            default: {
                EmvCallback emvCallback = (EmvCallback) target;
                ResultCallback callback = (ResultCallback) argument;
                emvCallback.transaction.handler.post(new ResultNotifier(emvCallback, callback, 1));
                break;
            }
        }

    }

}
