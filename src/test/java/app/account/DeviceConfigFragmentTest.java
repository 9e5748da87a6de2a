package app.account;

import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.model.web.responses.LoginResponse;
import com.rentetor.rentetor.services.GetLogoService;
import com.rentetor.rentetor.wizard.WizardBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigFragmentTest {

    /** After logging in on a new phone the merchant recovers its "Caja 1" device, sets a PIN and reaches the main screen. */
    @Test
    public void recoversADeviceWithANewPin() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = backend.addUser("config@tienda.mx", "secreto", "Tienda");
        BackendServer.Device device = backend.newDevice(user, "phone-viejo", "Caja 1");
        WizardBaseActivity wizard = Robolectric.buildActivity(WizardBaseActivity.class).setup().get();
        LoginResponse login = new LoginResponse();
        login.setDevices(1);
        login.setUserToken(user.userToken);
        wizard.onLoginSuccess(login);
        ShadowLooper.idleMainLooper();
        DeviceConfigFragment config = (DeviceConfigFragment) wizard.getSupportFragmentManager().findFragmentById(com.rentetor.rentetor.R.id.wizardContainer);

        config.binding9.rbRet.performClick();
        assertTrue(Session.await(() -> wizard.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        AlertDialog chooser = (AlertDialog) ((DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Caja 1", config.binding9.firstInput.getText().toString());
        config.binding9.thirdInput.setText("2580");
        config.binding9.secondInput.setText("2580");
        config.binding9.button.performClick();

        assertTrue(Session.await(() -> shadowOf(wizard).peekNextStartedActivity() != null));
        Intent main = shadowOf(wizard).getNextStartedActivity();
        assertEquals(RentetorMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2580", device.pin);
        assertEquals(config.deviceAlias, device.deviceID);
        assertNotNull(wizard.getSystemService(JobScheduler.class).getPendingJob(GetLogoService.JOB_ID));
    }
}
