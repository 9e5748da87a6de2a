/*
 * Shared helpers for the payment flow. applyCardExtras masks and labels the card in a result
 * intent and hands it back as the activity's result. createPaymentStrategy maps a method name to
 * the payment class that handles it. showDialog builds and shows a dialog from a string command
 * plus optional arguments. DialogHost gathers every listener interface those dialogs call back
 * into, so one host object can serve all of them.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;

import app.dialog.BaseDialogFragment;
import app.dialog.BluetoothDeviceDialog;
import app.dialog.CalibrateDialog;
import app.dialog.DialogResultListener;
import app.dialog.EmvAppListDialog;
import app.dialog.InstallmentsDialog;
import app.dialog.MessageDialog;
import app.dialog.MessageDialog2;
import app.dialog.ProgressMessageDialog;
import app.dialog.ReaderSelectorDialog;
import app.dialog.RemoveCardDialog;
import app.dialog.SingleInputDialog;
import app.dialog.TipDialog;
import app.payment.method.BasePaymentMethod;
import app.payment.method.BtReaderPayment;
import app.payment.method.ContactlessPayment;
import app.payment.method.KeyedPayment;
import app.payment.method.QrPayment;
import app.util2.CardUtils;
import app.util2.DialogUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentDialogs {

    /**
     * One type that combines the result, tip, installment and reader listeners, so a single host
     * can be passed to any dialog showDialog creates.
     */
    public interface DialogHost extends DialogResultListener, TipDialog.TipListener, InstallmentsDialog.InstallmentListener, ReaderSelectorDialog.ReaderListener {
    }

    /**
     * The "creditcard" extra is cut down to its last four characters, and a brand label is chosen
     * from CardUtils.getCardType.
     */
    public static void applyCardExtras(FragmentActivity activity, Intent intent) {
        String cardStr = "MASTERCARD";
        String pan = intent.getStringExtra("creditcard");
        // The card type is taken from the untrimmed value, before any shortening below.
        final int cardType = CardUtils.getCardType(pan);
        if(pan != null && !pan.isEmpty()) {
            if(pan.length() > 3) {
                // Anything from the first "=" on is dropped, so "1234567890123456=999" becomes
                // "1234567890123456" and then "3456".
                if(pan.indexOf("=") > -1) {
                    pan = pan.substring(0, pan.indexOf("="));
                }
                pan = pan.substring(Math.max(pan.length() - 4, 0));
            } else {
                // Values of one to three characters are replaced by "0000"; a null or empty value
                // leaves the extra untouched.
                pan = "0000";
            }

            intent.putExtra("creditcard", pan);

            // Types without a case here, and a null or empty number, keep the default "MASTERCARD"
            // label.
            switch (cardType) {
                case 1:
                    cardStr = "VISA";
                    break;
                case 3:
                    cardStr = "AMERICAN EXPRESS";
                    break;
                case 2:
                    cardStr = "CARNET";
                    break;
                case 4:
                    cardStr = "SODEXO";
                    break;
                case 7:
                    cardStr = "EFECTIVALE";
                    break;
                case 6:
                    cardStr = "EDENRED";
                    break;
                case 5:
                    cardStr = "SIVALE";
                    break;
                case 8:
                    cardStr = "MONEDERO COCA-COLA";
                    break;
            }
        }

        // A "cardtype" extra already present in the intent takes precedence over the derived
        // label.
        if(!intent.hasExtra("cardtype")) {
            intent.putExtra("cardtype", cardStr);
        }

        intent.putExtra("bp_version", "4.2.8");
        // "3pID" is always removed. The other extras are removed only when an activity is given,
        // right before the intent becomes its RESULT_OK result and the activity finishes. With a
        // null activity the intent is edited but not returned anywhere.
        intent.removeExtra("3pID");
        if(activity != null) {
            intent.removeExtra("jsonTran");
            intent.removeExtra("jsonResponse");
            intent.removeExtra("firmadoVales");
            intent.removeExtra("firstVales");
            intent.removeExtra("isValeraTx");
            intent.removeExtra("tx_inner_id");
            intent.removeExtra("ticket_delivery_info");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Each accepted name builds one BasePaymentMethod subclass from the same env and data. Any
     * other name throws IllegalStateException, and a null name makes the string switch throw
     * NullPointerException.
     */
    public static BasePaymentMethod createPaymentStrategy(@NonNull PagosEnv env, @NonNull TransactionData data, String method) {
        BasePaymentMethod strategy;
        switch (method) {
            case "bt_reader_payment":
                strategy = new BtReaderPayment(env, data);
                break;
            case "keyed_payment":
                strategy = new KeyedPayment(env, data);
                break;
            case "qr_payment":
                strategy = new QrPayment(env, data);
                break;
            case "contactless_payment":
                strategy = new ContactlessPayment(env, data);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + method);
        }

        return strategy;
    }

    /**
     * args[0] selects the dialog, and several cases also read args[1], so those need at least two
     * entries. Most cases fall through to the common show step under the tag "dialog". The AMEX,
     * magnetic-PAN and two valera cases show themselves under their own tags and return early.
     * Null or empty args return null without showing anything.
     */
    public static BaseDialogFragment showDialog(@NonNull DialogHost host, @NonNull FragmentManager fm, @Nullable String... args){
        BaseDialogFragment dialog = null;
        if (args != null && args.length > 0) {
            switch (args[0]){
                case "transaction aborted simple dialog generic msg": {
                    int messageId, themeRes = R.style.Rentetor_Material_Dialog_Theme_Light;
                    messageId = R.string.fallback_enabled;
                    // Plain message dialogs such as this one get no host listener and no dialog
                    // tag.
                    dialog = MessageDialog.createMessage(messageId, themeRes);
                }
                break;
                case "transaction finished rejected generic message": {
                    int messageId = R.string.intentar_contado;
                    int themeRes = R.style.Rentetor_Material_Dialog_Theme_Light;
                    // Dialogs that report to the host are given a numeric dialog tag; this one
                    // uses 1003.
                    dialog = MessageDialog2.newMessageInstance(messageId, host, themeRes);
                    dialog.withDialogTag(1003);
                }
                break;
                case "transaction finished rejected custom message":
                case "transaction finished connection error custom message":
                case "transaction aborted simple dialog custom msg": {
                    // Three commands share one text dialog whose message is args[1].
                    String message = args[1];
                    int themeRes = R.style.Rentetor_Material_Dialog_Theme_Light;
                    dialog = MessageDialog.createTextMessage(message, themeRes);
                }
                break;
                case "transaction finished fallback done generic message": {
                    int messageId, themeRes = R.style.Rentetor_Material_Dialog_Theme_Light;
                    messageId =  R.string.fallback_done;
                    dialog = MessageDialog.createMessage(messageId, themeRes);
                }
                break;
                case "transaction finished fallback failed generic message": {
                    int messageId, themeRes = R.style.Rentetor_Material_Dialog_Theme_Light;
                    messageId =  R.string.fallback_failed;
                    dialog = MessageDialog.createMessage(messageId, themeRes);
                }
                break;
                case "Connection Failed dialog": {
                    int messageId, themeRes = R.style.Rentetor_Material_Dialog_Theme_Light;
                    messageId =  R.string.error_reader_connection_generic;
                    dialog = MessageDialog.createMessage(messageId, themeRes);
                }
                break;
                case "Yes no retry dialog": {
                    int messageId, positive, negative, themeRes =
                            R.style.Rentetor_Material_Dialog_Theme_Light;

                    messageId =  R.string.error_reader_connection_generic;
                    positive = R.string.reintentar;
                    negative = R.string.cancelar_caps;

                    // A two-button retry dialog with a fixed message, tagged 1002.
                    dialog = MessageDialog2.newButtonsInstance(messageId, host, positive,
                            negative, themeRes);
                    dialog.withDialogTag(1002);
                }
                break;
                case "Yes no retry name dialog": {
                    // Same buttons as the retry dialog above, but the message comes from args[1]
                    // and the tag is 1001.
                    String message = args[1];

                    int positive, negative, themeRes =
                            R.style.Rentetor_Material_Dialog_Theme_Light;

                    positive = R.string.reintentar;
                    negative = R.string.cancelar_caps;

                    dialog = MessageDialog2.newStringInstance(message, host, positive,
                            negative, themeRes);
                    dialog.withDialogTag(1001);
                }
                break;
                case "disconnect reader yes no dialog": {
                    String message = args[1];

                    int positive, negative, themeRes =
                            R.style.Rentetor_Material_Dialog_Theme_Light;

                    // The positive button reads disconnect instead of retry; tagged 1000.
                    positive = R.string.disconnect;
                    negative = R.string.cancelar_caps;

                    dialog = MessageDialog2.newStringInstance(message, host, positive,
                            negative, themeRes);
                    dialog.withDialogTag(1000);
                }
                break;
                case "connecting bt reader progress dialog":
                    // A progress dialog with no listener and no dialog tag.
                    dialog = ProgressMessageDialog.newInstance(R.string.dialog_reading_reader);
                    break;
                case "select reader dialog":
                    dialog = ReaderSelectorDialog.newInstance(host, R.style.Rentetor_Material_Dialog_Theme_Light);
                    break;
                case "select emv app dialog":
                    // args[1] is a comma-separated list, so "A,B" gives two entries; Arrays.asList
                    // returns a fixed-size list backed by that array.
                    String[] appNames = args[1].split(",");
                    List<String> appNamesList = Arrays.asList(appNames);
                    EmvAppListDialog emvDialog = new EmvAppListDialog();
                    dialog = emvDialog;
                    dialog.setListener(host);
                    emvDialog.appNames = appNamesList;
                    dialog.withDialogTag(92006);
                    break;
                case "magnetic_pan_timeout": {
                    int stringID = R.string.magnetic_timeout, themeID = R.style.Rentetor_Material_Dialog_Theme_Light;
                    dialog = MessageDialog.createMessage(stringID, themeID);
                }
                break;
                case "remove card dialog": {
                    Bundle xtra = new Bundle();
                    xtra.putInt("messageID", R.string.please_get_signature);
                    xtra.putInt("titleID", R.string.remove_card);
                    xtra.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);
                    dialog = new RemoveCardDialog();
                    dialog.setArguments(xtra);
                    // The remove-card dialog is set up from a Bundle and given an explicit null
                    // listener.
                    dialog.setListener(null);
                }
                break;
                case "amex 4DBC dialog": {
                    Bundle xtra = new Bundle();
                    // A secure text input of at most four characters; it is shown under "AMEX" and
                    // returned here, so the common show step at the end does not run for it.
                    xtra.putInt("maxLength", 4);
                    xtra.putBoolean("secureInput", true);
                    xtra.putInt("inputType", InputType.TYPE_CLASS_TEXT);
                    xtra.putInt("titleID", R.string.amex_4dbc_required);
                    xtra.putInt("messageID", R.string.amex_4dbc_required_message);
                    xtra.putInt("positiveButtonID", R.string.continuar);
                    xtra.putInt("negativeButtonID", R.string.cancelar);
                    xtra.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);

                    dialog = new SingleInputDialog();
                    dialog.setArguments(xtra);
                    dialog.setListener(host);
                    dialog.withDialogTag(92002);
                    DialogUtils.showDialog(fm, dialog, "AMEX");
                    return dialog;
                }
                case "battery low dialog": {
                    // The low-battery text comes from args[1]; like the critical case below, the
                    // dialog is tagged 1007 and given the host as listener.
                    String message = args[1];
                    int titleID = R.string.low_battery_dialog_title,
                            iconID = 0,
                            themeID = R.style.Rentetor_Material_Dialog_Theme_Light;
                    dialog = MessageDialog.createTextMessageWithCallback (message, titleID,
                            iconID, null, themeID).withDialogTagAs(1007);
                    dialog.setListener(host);
                }
                break;
                case "battery critical dialog": {
                    int messageId = R.string.low_battery_dialog_message_critical;
                    int titleID = R.string.low_battery_dialog_title,
                            themeID = R.style.Rentetor_Material_Dialog_Theme_Light;

                    dialog = MessageDialog.createMessageWithTitle(messageId, titleID, themeID)
                            .withDialogTagAs(1007);
                    dialog.setListener(host);
                }
                    break;
                case "select bluetooth device dialog":
                    int messageId = R.string.selecciona_lector_bt;
                    int actionId = R.string.seleccionar;
                    int themeRes = R.style.Rentetor_Material_Dialog_Theme_Light;

                    BaseDialogFragment deviceDialog = BluetoothDeviceDialog.newInstance(messageId, actionId, host, themeRes);
                    deviceDialog.withDialogTag(92004);
                    dialog = deviceDialog;
                break;
                case "installments dialog":
                    List<Integer> values = new ArrayList<>();
                    // Every argument except the command itself must parse as an integer, so
                    // {"installments dialog","3","6"} gives [3, 6]; a non-numeric value throws
                    // NumberFormatException.
                    for (String value : args) {
                        if (!"installments dialog".equals(value))
                            values.add(Integer.valueOf(value));
                    }
                    InstallmentsDialog installmentsDialog = new InstallmentsDialog();
                    dialog = installmentsDialog;
                    // The installments and tip dialogs hold the host through a WeakReference
                    // instead of setListener.
                    installmentsDialog.listenerRef = new WeakReference<>(host);
                    Bundle data = new Bundle();
                    // The raw cast is needed because putIntegerArrayList takes an
                    // ArrayList<Integer> while values is declared as a List.
                    data.putIntegerArrayList("msi", (ArrayList)values);
                    data.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);
                    dialog.setArguments(data);
                    break;
                case "Calibration dialog":
                    dialog = new CalibrateDialog();
                    dialog.setListener(host);
                    Bundle data2 = new Bundle();
                    data2.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);
                    dialog.setArguments(data2);
                    dialog.withDialogTag(92003);
                    break;
                case "confirm magnetic card pan":
                    Bundle xtra = new Bundle();
                    xtra.putInt("maxLength", 4);
                    xtra.putBoolean("secureInput", true);
                    // The numeric version of the AMEX input: up to four digits, tag 92012, shown
                    // under "magnetic_pan" and returned early.
                    xtra.putInt("inputType", InputType.TYPE_CLASS_NUMBER);
                    xtra.putInt("titleID", R.string.magnetic_card_last_digits_title);
                    xtra.putInt("messageID", R.string.magnetic_card_last_digits_message);
                    xtra.putInt("positiveButtonID", R.string.continuar);
                    xtra.putInt("negativeButtonID", R.string.cancelar);
                    xtra.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);

                    dialog = new SingleInputDialog();
                    dialog.setArguments(xtra);
                    dialog.setListener(host);
                    dialog.withDialogTag(92012);
                    DialogUtils.showDialog(fm, dialog, "magnetic_pan");
                    return dialog;
                case "tip dialog":
                    // args[1] must be a decimal string; it is scaled to two places with HALF_DOWN,
                    // so "10.005" becomes 10.00 and "10.006" becomes 10.01.
                    BigDecimal monto = new BigDecimal(args[1]).setScale(2, RoundingMode.HALF_DOWN);
                    TipDialog tipDialog = new TipDialog();
                    dialog = tipDialog;
                    tipDialog.listenerRef = new WeakReference<>(host);
                    Bundle xtra2 = new Bundle();
                    // The amount goes into the Bundle as a Serializable, since BigDecimal
                    // implements Serializable.
                    xtra2.putSerializable("tipMonto", monto);
                    xtra2.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);
                    dialog.setArguments(xtra2);
                    break;
                case "missing description dialog": {
                    int messageID = R.string.description_required;
                    int titleID = R.string.un_momento, themeID =
                            R.style.Rentetor_Material_Dialog_Theme_Light;
                    // A titled message dialog with no listener or dialog tag.
                    dialog = MessageDialog.createMessageWithTitle(messageID, titleID, themeID);
                }
                break;
                case "valera first time yes no":{
                    int messageID = R.string.vales_first_tx_nocontract;
                    int titleID = R.string.congrats, themeID =
                            R.style.Rentetor_Material_Dialog_Theme_Light;
                    // Both valera prompts have a title and two buttons (check_contract and later),
                    // use the tags 1005 and 1006, are shown under "dialogValera" and return early.
                    dialog = MessageDialog2.newTitledInstance(messageID, titleID, host,
                            R.string.check_contract, R.string.later, themeID)
                            .withDialogTagAs(1005);
                    DialogUtils.showDialog(fm, dialog, "dialogValera");
                    return dialog;
                }
                case "valera not first time yes no":{
                    int messageID = R.string.vales_more_tx_nocontract;
                    int titleID = R.string.receive_your_sales, themeID =
                            R.style.Rentetor_Material_Dialog_Theme_Light;
                    dialog = MessageDialog2.newTitledInstance(messageID, titleID, host,
                            R.string.check_contract, R.string.later, themeID)
                            .withDialogTagAs(1006);
                    DialogUtils.showDialog(fm, dialog, "dialogValera");
                    return dialog;
                }
            }

            // The common show step, under the tag "dialog", for every case that did not return
            // above.
            DialogUtils.showDialog(fm, dialog, "dialog");
        }

        return dialog;
    }
}
