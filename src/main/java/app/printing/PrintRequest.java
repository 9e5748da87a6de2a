package app.printing;

import android.graphics.Bitmap;

import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketModel;

import java.util.List;
import java.util.Map;

public class PrintRequest {

    public ReceiptData receipt;

    public ResponseFields response;

    public TrxSummaryTicketModel summary;

    public String deviceSerial;

    public String merchantId;

    public int type;

    public Bitmap signature;

    public boolean signatureRequired;

    public List<Map<String, Object>> items;

    /**
     * Whether the ZQ310 receipt puts a colon after "realizada a traves de"; the tickets built here
     * carry it already.
     */
    public boolean addColon;
}
