package app.account;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.rentetor.rentetor.MyPaymentMethodsActivity;
import com.rentetor.rentetor.model.Usuario;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /** "Mi perfil" shows the saved merchant's name and mail, and its button opens the deposit accounts. */
    @Test
    public void showsTheMerchantAndOpensItsAccounts() {
        Context context = RuntimeEnvironment.getApplication();
        Usuario merchant = new Usuario();
        merchant.setNombreComercial("Tienda Perfil");
        merchant.setMail("perfil@tienda.mx");
        // As the log-in saves it, where the key store (missing under Robolectric) holds no encrypted copy.
        context.getSharedPreferences("RenteTorUserPref", Context.MODE_PRIVATE).edit()
                .putString("user_list", new Gson().toJson(Collections.singletonList(merchant))).commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfileFragment profile = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();

        assertEquals("Tienda Perfil", profile.binding.txtNote.getText().toString());
        assertEquals("perfil@tienda.mx", profile.binding.title.getText().toString());
        profile.binding.btnPhotoLibrary.performClick();
        assertEquals(MyPaymentMethodsActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
