/*
 * Lets the user choose and confirm a four-character PIN and sends it with device details to the
 * server. On success it stores the returned account data and opens the main screen. The click
 * handler validates both fields, builds a SetDevicePINRequest, raises the view model's loading
 * flag and launches SetPinCoroutine on the view model's scope. The fragment then reacts only
 * through LiveData observers: messageRes shows toasts, loading locks the form, setPinResponse
 * either shows the server's error text or saves the session, and finished closes the hosting
 * activity. The view model must be obtained before any observer or listener is attached, since all
 * of them read it.
 */
package com.rentetor.rentetor.onboarding.token

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.rentetor.rentetor.RentetorMainActivity
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.Usuario
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest
import com.rentetor.rentetor.services.GetLogoService
import com.rentetor.rentetor.utils.RenteTorPreferences
import com.rentetor.rentetor.utils.ServiceStarter
import app.binding.PinBinding
import app.dialog.MessageDialog
import app.dialog.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.AppConfig
import app.util2.BindingFragment
import app.util2.DialogUtils
import app.util2.FragmentNavigator
import app.util2.SessionUtils
import token.SetPinCoroutine
import token.SetPinFragmentViewModel

class SetPinFragment : BindingFragment<PinBinding>() {

    /**
     * Assigned in onViewCreated; reading it before then throws because it is lateinit.
     */
    lateinit var viewModel: SetPinFragmentViewModel

    override fun createBinding(): PinBinding = PinBinding.inflate(layoutInflater)

    public override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // The provider is scoped to this fragment, so the same instance and its LiveData values
        // survive configuration changes for as long as the fragment does.
        viewModel = ViewModelProvider(this).get(SetPinFragmentViewModel::class.java)

        viewModel.messageRes.observe(viewLifecycleOwner, { code: Int? ->
            if (code!! >= NO_CODE) {
                ToastHelper.showToast(activity, code, Toast.LENGTH_LONG)
                viewModel.messageRes.value = -1
            }
        })
        // While a request runs, both PIN fields are disabled and the progress bar replaces the
        // action button. When loading ends, the confirmation field is cleared, so the user must
        // retype it.
        viewModel.loading.observe(viewLifecycleOwner, { shown: Boolean? -> val show = shown!!
            binding?.txtPin?.isEnabled = !show!!
            binding?.txtPinConfirm?.isEnabled = !show
            binding?.progressBar?.isIndeterminate = show
            if (show) {
                binding?.progressBar?.visibility = View.VISIBLE
                binding?.btnAction?.visibility = View.GONE
            } else {
                binding?.txtPinConfirm?.setText("")
                binding?.progressBar?.visibility = View.GONE
                binding?.btnAction?.visibility = View.VISIBLE
            }
        })
        viewModel.setPinResponse.observe(viewLifecycleOwner, { saveResponse ->
            saveResponse?.let {
                // Only a status of exactly 1 counts as success. A null or any other status shows
                // the server's statusInfo text in a dialog and leaves the form on screen.
                if(it.status == null || it.status != 1) {
                    val dialog = MessageDialog
                            .createTextMessage(saveResponse.statusInfo, R.style.BPDialogTheme)
                    DialogUtils.showDialog(childFragmentManager, dialog, "dialog")
                } else {
                    val activity = requireActivity()
                    viewModel.setPinResponse.value?.let {auth ->
                        Usuario.getInstanceFromResponse(auth).let { usuario ->
                            RenteTorPreferences.setPinSaved(viewModel.getApplication<Application>(), true)
                            RenteTorPreferences.saveUser(viewModel.getApplication<Application>(), usuario)
                            RenteTorPreferences.setUserName(viewModel.getApplication<Application>(), usuario.nombreComercial)
                            RenteTorPreferences.setUserToken(viewModel.getApplication<Application>(), auth.userToken)
                            RenteTorPreferences.setUserPinSalt(viewModel.getApplication<Application>(), viewModel.pin)
                            // Installment configuration is written only when the response carries
                            // one.
                            auth.msiConfiguration?.let { response ->
                                RenteTorPreferences.setMeses(viewModel.getApplication<Application>(), response)
                            }
                            RenteTorPreferences.setBaseFee(viewModel.getApplication<Application>(), auth.getBaseFee())
                            RenteTorPreferences.setKeyedPermission(viewModel.getApplication<Application>(), auth.isKeyTxEnabled)
                            ServiceStarter.requestValerasStatus(viewModel.getApplication<Application>())
                            val logoChecksum = auth.logoChecksum
                            // The logo download is queued as background work and receives the
                            // response's checksum and a WAIT_A_SEC flag.
                            val intent = Intent(viewModel.getApplication<Application>(), GetLogoService::class.java)
                            intent.putExtra("LOGO_HASH", logoChecksum)
                            intent.putExtra("WAIT_A_SEC", true)
                            androidx.core.app.JobIntentService.enqueueWork(viewModel.getApplication<Application>(), GetLogoService::class.java, GetLogoService.JOB_ID, intent)
                            // RESULT_OK is set before navigation, so a caller that started this
                            // activity for a result sees success once it finishes.
                            activity.setResult(Activity.RESULT_OK)
                            FragmentNavigator.startActivityClass(
                                activity,
                                5,
                                RentetorMainActivity::class.java,
                                true
                            )
                            // Setting finished triggers the observer below, which closes the
                            // current activity after the main one has been started.
                            viewModel.finished.value = true
                        }
                    }
                }
            }
        })
        viewModel.finished.observe(viewLifecycleOwner, {
            if(it) {
                requireActivity().finish()
            }
        })

        binding?.txtPinConfirm?.transformationMethod = PasswordTransformationMethod()
        binding?.txtPin?.transformationMethod = PasswordTransformationMethod()
        binding?.txtPin?.typeface = Typeface.DEFAULT
        binding?.txtPinConfirm?.typeface = Typeface.DEFAULT
        binding?.txtPinConfirm?.setOnEditorActionListener { _, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                binding?.btnAction?.performClick()
            }
            // Returns true, marking the action handled, only when a key event came with it. An IME
            // action with a null event reports false.
            event != null
        }
        binding?.btnAction?.setOnClickListener {
            val pin = binding?.txtPin?.text?.toString()?.trim() ?: ""
            val pinConf = binding?.txtPinConfirm?.text?.toString()?.trim() ?: ""

            // The PIN is copied to the view model before validation, so it holds the last typed
            // value even when the checks below reject it.
            viewModel.pin = pin
            // Both fields are trimmed first. For example, "1234 " becomes "1234" and passes, "123"
            // fails with pin_invalid_length, and "1234" against "1243" fails with pin_mismatch.
            if (pin.length != 4) {
                viewModel.messageRes.value = R.string.pin_invalid_length
            } else if (pin != pinConf) {
                viewModel.messageRes.value = R.string.pin_mismatch
            } else {
                val `object` = SetDevicePINRequest()
                `object`.pin = pin
                `object`.deviceID = SessionUtils.getDeviceToken(viewModel.getApplication<Application>())
                `object`.deviceToken = RenteTorPreferences.getToken(viewModel.getApplication<Application>())
                `object`.appVersion = "4.2.6"
                `object`.clientInfo = AppConfig.deviceInfo
                `object`.osType = "ANDROID"
                val savedPushID = viewModel.getApplication<Application>().getSharedPreferences(
                    "RenteTorUserPref",
                    Context.MODE_PRIVATE
                ).getString("rentetor_firebase_id", null)
                // The push identifier is attached only when one was stored earlier; otherwise
                // pushID keeps the request's default.
                if (savedPushID != null) {
                    `object`.pushID = savedPushID
                }

                // Loading is raised before the launch, so the form stays locked and the button
                // hidden for the whole request.
                viewModel.loading.value = true
                // The request runs on the view model's scope rather than the fragment's.
                viewModel.scope.launch(
                    block = SetPinCoroutine(viewModel, `object`, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    companion object {
        /**
         * This is the lowest messageRes value treated as a message to show; -1 marks that nothing
         * is pending.
         */
        private const val NO_CODE = 0
    }
}
