package app.pos;

import android.content.Context;

import com.dspread.xpos.QPOSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.rentetor.reader.PaymentReaderManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmvResponseTaskTest {

    /** The host's answer as the reader's reply TLV: 8A from the status (1 approved = "00") or the host's 2-byte code;
     *  with issuer data on, 91 = ARPC + response code, issuer scripts 71/72 as sent, a 6-byte answer as 89. */
    @Test
    public void hostAnswerBecomesTheReplyTlv() {
        android.content.SharedPreferences.Editor flags = RuntimeEnvironment.getApplication()
                .getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit();
        flags.putBoolean("issuer_data_injection_enabled", false).commit();
        assertEquals("8A023032", reply(null));
        assertEquals("8A023030", reply(Map.of("status", "1")));
        assertEquals("8A023031", reply(Map.of("status", "0")));
        assertEquals("8A023133", reply(Map.of("status", "0", "emvResponseCode", "3133", "emvArpc", "1122334455667788")));
        flags.putBoolean("issuer_data_injection_enabled", true).commit();
        assertEquals("8A023030" + "910A11223344556677883030" + "720E9F1804000000018605841E000000",
                reply(Map.of("status", "1", "emvResponseCode", "3030", "emvArpc", "1122334455667788",
                        "emvResponseInfo", "720E9F1804000000018605841E000000")));
        assertEquals("8A023030" + "8906313233343536",
                reply(Map.of("status", "1", "emvResponseCode", "3030", "emvResponseInfo", "313233343536")));
    }

    /** Runs the task with the host's answer in place of the request (the controller's only part it uses). */
    static String reply(Map<String, String> answer) {
        PosSession session = new PosSession();
        session.posDevice = QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH);
        session.controller = new PaymentReaderManager() {
            @Override public Map<String, Object> submitTrack2Transaction() { return answer == null ? null : new HashMap<>(answer); }
        };
        new EmvResponseTask(session, 0).run();
        return session.posDevice.I.c;
    }
}
