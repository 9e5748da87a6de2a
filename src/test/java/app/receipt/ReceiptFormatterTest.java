package app.receipt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.model.web.responses.Device;
import com.rentetor.rentetor.model.web.responses.UserInfo;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReceiptFormatterTest {

    static Map<String, Object> ticket(int refund) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("usua_nombrecomercial", "Tienda");
        fields.put("disp_etiqueta", "Caja");
        fields.put("resp_afiliacion", "7654321");
        fields.put("tran_t2m", "************4242");
        fields.put("tran_captura", "chip");
        fields.put("tran_tipotarjeta", "VISA");
        fields.put("resp_autorizacion", "123456");
        fields.put("tran_idtransaccion", "1001");
        fields.put("tran_monto", "100");
        fields.put("tran_propina", "15");
        fields.put("tran_devolucion", refund);
        fields.put("tran_fechahora", 0);
        fields.put("tran_nombretarjetahabiente", "ANA PEREZ");
        return fields;
    }

    /** A stored sale's ZQ310 receipt, from the sale, its merchant and its device, as a reprint builds it. */
    static String storedSaleReceipt() {
        UserInfo merchant = new UserInfo();
        merchant.setMerchantName("Tienda");
        merchant.setLegalName("Tienda SA");
        Device device = new Device();
        device.setLabel("Caja");
        BPTransaction sale = new BPTransaction();
        sale.setAmount(new BigDecimal("100"));
        sale.setMaskedPAN("************4242");
        sale.setCaptureMode("chip");
        sale.setAppLabel("VISA");
        sale.setAuthorization("123456");
        sale.setCvm(1);
        sale.setFiidPrefix("Pagado en %s");
        ReceiptData data = new ReceiptData();
        data.setUser(merchant);
        data.setDevice(device);
        data.setTransaction(sale);
        return ReceiptFormatter2.formatTextReceipt(data, false);
    }

    /**
     * A sale shows the total with its tip apart, and its bank's line names the merchant; a refund is a
     * cancellation and shows no tip line.
     */
    @Test
    public void formatsTheReceiptOfASaleAndOfARefund() {
        Map<String, Object> fields = ticket(0);
        fields.put("fiid_prefix", "Pagado en %s");
        String sale = ReceiptFormatter.buildCardReceipt(fields, false);
        assertTrue(sale, sale.contains("PAGADO EN Tienda"));
        String stored = storedSaleReceipt();
        assertTrue(stored, stored.contains("PAGADO EN Tienda"));
        assertTrue(sale, sale.contains("TEXT 7 1 0 370 APROBADA\r\n"));
        assertTrue(sale, sale.contains("Total $115.00\r\nTEXT 7 0 0 500 $100.00 + $15.00 Propina\r\n"));
        assertTrue(sale, sale.contains("Tarjeta ****************\r\nTEXT 7 0 0 340 VISA"));
        assertTrue(sale, sale.contains("Afiliacion: 7654321") && sale.contains("ORIGINAL - NEGOCIO"));

        String refund = ReceiptFormatter.buildCardReceipt(ticket(1), true);
        assertTrue(refund, refund.contains("CANCELACION") && refund.contains("COPIA - TARJETAHABIENTE"));
        assertFalse(refund, refund.contains("Propina"));
    }

    /** The ESC/POS receipt (ZQ110) of a sale with a tip shows the amount and the tip apart. */
    @Test
    public void printsTheTipOfASaleOnTheEscPosReceipt() {
        app.printing.MessageEncoder encoder = new app.printing.MessageEncoder(null, null, null);
        ReceiptFormatter.printReceipt(ticket(0), false, encoder, null);
        String printed = new String(encoder.buffer.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.contains("$100.00+ $15.00 Propina") && printed.contains("Total $115.00"));
    }
}
