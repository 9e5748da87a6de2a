/*
 * Drives one key request through ItemCallbacks. onSelectionChanged shows a progress dialog and
 * onItemChanged dismisses it. A 201 reply to request 4884 stores the check value, encrypted IPEK
 * and KSN in shared preferences and then loads a DUKPT key into the payment HAL. onItemRemoved and
 * onItemMoved ask SunmiKeyManager.requestKey to try again with one fewer attempt.
 */
package app.sunmi;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.model.web.responses.KeyResponse;

import app.dialog.ProgressMessageDialog;

import app.transport.SunmiPayHal;

import app.util2.DialogUtils;

import callbacks.ItemCallbacks;

import timber.log.Timber;

import app.bytes.BytesHelper;

import api.ApiResponse;

import java.lang.ref.WeakReference;

public final class KeyRequestCallback implements ItemCallbacks {
	public final int retries;
	/**
	 * Held weakly; the UI and retry steps do nothing once the activity has been collected.
	 */
	public final WeakReference<AppCompatActivity> activityRef;
	
	public KeyRequestCallback(AppCompatActivity activity, int retries) {
		this.retries = retries;
		this.activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void onSelectionChanged(int request) {
		AppCompatActivity activity = KeyRequestCallback.this.activityRef.get();
		if (activity != null) {
			ProgressMessageDialog dialog = ProgressMessageDialog.newInstance(R.string.setting_up_rentetor_ultra);
			// The tag "progress" must match the one dismissed in onItemChanged.
			DialogUtils.showDialog(activity.getSupportFragmentManager(), dialog, "progress");
		}
	}
	
	@Override
	public void onItemInserted(int request, @NonNull ApiResponse<?, ?> result) {
		int code = result.code;
		// Any other request id or status code is ignored without feedback.
		if (request == 4884 && code == 201) {
			// Throws ClassCastException if the body is not a KeyResponse.
			KeyResponse response = (KeyResponse) KeyResponse.class.cast(result.body);
			Context context = BPApplication.instance;
			String checkValue = response.getCheckValue();
			// A null field skips its write, leaving any earlier stored value in place.
			if(checkValue != null) {
				context.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE)
						.edit().putString("SUNMI_CHECK_VALUE", checkValue).apply();
			}
			context = BPApplication.instance;
			String encryptedIPEK = response.getEncryptedIPEK();
			if(encryptedIPEK != null) {
				context.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE)
						.edit().putString("SUNMI_IPEK_VALUE", encryptedIPEK).apply();
			}
			context = BPApplication.instance;
			String ksn = response.getKsn();
			if(ksn != null) {
				context.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE)
						.edit().putString("SUNMI_KSN_VALUE", ksn).apply();
			}
			context = BPApplication.instance;
			// Without a connected security interface the values are stored but no key is loaded.
			if (SunmiPayHal.instance.securityOpt != null) {
				// The key material is read back from preferences, so a field the response left
				// null falls back to the earlier stored value; apply updates the in-memory copy
				// immediately.
				byte[] ipek = BytesHelper.toBytes(SunmiKeyManager.getIpek(context));
				byte[] ksnValue = BytesHelper.toBytes(context.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE)
						.getString("SUNMI_KSN_VALUE", ""));
				byte[] kcvValue = BytesHelper.toBytes(context.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE)
						.getString("SUNMI_CHECK_VALUE", ""));
				try {
					// A RemoteException is only logged, so the caller is never told the key failed
					// to load.
					SunmiPayHal.instance.securityOpt.saveKeyDukpt(8, ipek, null, ksnValue, 1, 9);
				} catch (RemoteException e1) {
					Timber.tag("SunmiHAL").e(e1);
				}
			}
			
		}
	}
	
	@Override
	public void onItemRemoved(int request) {
		this.retryKeyRequest();
	}
	
	@Override
	public void onItemMoved(int request) {
		this.retryKeyRequest();
	}
	
	@Override
	public void onItemChanged(int request) {
		FragmentActivity activity = KeyRequestCallback.this.activityRef.get();
		if (activity != null) {
			DialogUtils.dismissDialogByTag(activity.getSupportFragmentManager(), "progress");
		}
	}
	
	/**
	 * Passes retries minus one; requestKey reports failure once its attempt count reaches zero or
	 * below. Nothing happens if the activity is gone or the manager was never initialized.
	 */
	public void retryKeyRequest() {
		AppCompatActivity activity = this.activityRef.get();
		if (activity != null) {
			SunmiKeyManager manager = SunmiKeyManager.instance;
			if (manager != null) {
				manager.requestKey(activity, retries - 1);
			}
		}
	}
}
