package app.printing;

import android.graphics.Bitmap;

import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketModel;

import java.util.List;

public class PrintRequest {

    public ReceiptData receipt;

    public ResponseFields response;

    public TrxSummaryTicketModel summary;

    public String deviceSerial;

    public String merchantId;

    public int type;

    public Bitmap signature;

    public boolean signatureRequired;

    public List<Object> items;
}
