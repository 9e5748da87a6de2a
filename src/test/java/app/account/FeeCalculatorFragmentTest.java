package app.account;

import androidx.appcompat.app.AppCompatActivity;

import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Collections;

import app.binding.FragmentFeeCalculatorBinding;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeeCalculatorFragmentTest {

    /**
     * At the default 3.50% fee: charging 100.00 leaves 95.94 (fee 3.50, IVA 0.56, each rounded up);
     * to receive 100.00 one charges 104.24 (fee 3.65, IVA 0.59); a cent leaves nothing, not less.
     */
    @Test
    public void feesOnCobrarAndRecibir() {
        Q6Descriptor singlePayment = new Q6Descriptor();
        singlePayment.setMinAmount(BigDecimal.ZERO);
        singlePayment.setCommission(BigDecimal.ZERO);
        // The plans a log-in stores; the single payment (0 months) is always among them.
        RenteTorPreferences.setMeses(RuntimeEnvironment.getApplication(), Collections.singletonList(singlePayment));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeeCalculatorFragment calculator = new FeeCalculatorFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calculator).commitNow();
        FragmentFeeCalculatorBinding screen = (FragmentFeeCalculatorBinding) calculator.binding;

        screen.btnComicalc1.performClick();
        screen.btnComicalc00.performClick();
        screen.btnComicalc00.performClick();
        assertEquals("$3.50 $0.56 $95.94", fees(screen));

        ShadowLooper.idleMainLooper();
        screen.imageButtonSwapMode.performClick();
        assertEquals("$3.65 $0.59 $104.24", fees(screen));

        screen.imageButtonSwapMode.performClick();
        screen.buttonBorrar.performLongClick();
        screen.btnComicalc1.performClick();
        assertEquals("$0.01 $0.01 $0.00", fees(screen));
    }

    private static String fees(FragmentFeeCalculatorBinding screen) {
        return screen.textViewCommission.getText() + " " + screen.textViewIVACommission.getText() + " "
                + screen.textViewRecibes.getText();
    }
}
