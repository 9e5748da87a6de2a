package app.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SupportFragmentTest {

    /**
     * Soporte: with no dialer the phone option shows the number; with no browser the online option says so;
     * a long press on it reveals the reader diagnostic, and one on Billy turns off the deferred image upload.
     */
    @Test
    public void offersItsOptions() {
        Context context = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SupportFragment support = new SupportFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, support).commitNow();

        support.binding.buttonFive.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.contact_us_to_number, "800 5550 100"), message.getText().toString());

        support.binding.buttonFour.performClick();
        assertEquals("Instala una aplicación para abrir el enlace", ShadowToast.getTextOfLatestToast());
        support.binding.buttonFour.performLongClick();
        assertEquals(View.VISIBLE, support.binding.buttonOne.getVisibility());

        support.binding.imageOne.performLongClick();
        assertFalse(context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getBoolean("com.rentetor.rentetor.ASYNC_TX_IMG_UPLOAD_ENABLED_KEY", true));
        assertEquals(context.getString(R.string.toast_async_images_disabled), ShadowToast.getTextOfLatestToast());
    }
}
