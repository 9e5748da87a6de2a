/*
 * Collects a main address, an optional second address and a photo of a supporting document, then
 * uploads them. When location access does not need a permission request, onViewCreated reads the
 * last known location. It also wires the ViewModel's LiveData to dialogs, toasts and the camera,
 * and embeds two AddressCaptureFragment forms. Tapping the document view either starts a capture
 * through frontSide or offers a choice dialog. The capture result's path is stored in
 * viewModel.document. Submitting checks the forms and the image, raises uploading to show a
 * progress dialog, and hands everything to BaseDialogFragment.upload with a callback.
 */
package com.rentetor.rentetor.onboarding.deposit

import app.address.ui.AddressCaptureFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.onboarding.deposit.NeutralDialogCallback
import app.onboarding.deposit.OnboardingJalsaLioAddressFragmentArgs
import app.onboarding.deposit.OnboardingJalsaLioAddressViewModel
import app.onboarding.deposit.OpenMainActivityListener
import app.onboarding.deposit.SubmitAddressAction
import app.onboarding.deposit.UploadResultCallback
import com.rentetor.rentetor.R
import com.rentetor.rentetor.application.BPApplication
import com.rentetor.rentetor.views.DocumentView
import com.galvilia.cameramodule.CaptureActivity
import com.google.android.material.checkbox.MaterialCheckBox
import app.binding.AcceptTermsBinding
import app.dialog.HeaderDialog
import app.dialog.MultiOptionDialog
import app.dialog.ToastHelper
import documents.BaseDialogFragment
import app.dialog2.DialogFragmentUtils
import app.dialog2.ProgressDialogFragment
import app.util2.BindingFragment
import app.util2.DialogUtils
import app.util2.FragmentNavigator
import app.util2.PermissionDialog

class OnboardingJalsaLioAddressFragment : BindingFragment<AcceptTermsBinding>() {

    /**
     * Built once per fragment with CAMERA_REQUEST_CODE, so onRequestPermissionsResult can
     * recognise the answer to this request.
     */
    val cameraPermission = PermissionDialog.newUploadPhotoRequest(CAMERA_REQUEST_CODE)
    /**
     * Assigned in onViewCreated; any use of these lateinit fields before that throws.
     */
    lateinit var viewModel: OnboardingJalsaLioAddressViewModel
    lateinit var addressCaptureFragment: AddressCaptureFragment
    lateinit var addressCaptureFragment2: AddressCaptureFragment
    /**
     * These stay 0 when a permission is still needed or no last location exists, and are passed
     * as-is to buildAddress.
     */
    var latitude = 0.0f
    var longitude = 0.0f

    override fun createBinding(): AcceptTermsBinding {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_card_address, null, false)
        // Each required view is looked up in turn; the first missing one is reported.
        var missingId = R.id.btnSubmit
        val btnSubmit = ViewBindings.findChildViewById<Button>(view, R.id.btnSubmit)
        if (btnSubmit != null) {
            missingId = R.id.checkboxAlternativeAddress
            val checkboxAlternativeAddress = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.checkboxAlternativeAddress)
            if (checkboxAlternativeAddress != null) {
                missingId = R.id.fragmentAddress
                val fragmentAddress = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentAddress)
                if (fragmentAddress != null) {
                    missingId = R.id.fragmentAlternativeAddress
                    val fragmentAlternativeAddress = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentAlternativeAddress)
                    if (fragmentAlternativeAddress != null) {
                        missingId = R.id.linLayoutAlternativeAddress
                        val linLayoutAlternativeAddress = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linLayoutAlternativeAddress)
                        if (linLayoutAlternativeAddress != null) {
                            missingId = R.id.onboardingScanAddress
                            val onboardingScanAddress = ViewBindings.findChildViewById<DocumentView>(view, R.id.onboardingScanAddress)
                            if (onboardingScanAddress != null) {
                                // The root view is cast to LinearLayout, so the layout's root
                                // element must be one or this cast throws.
                                return AcceptTermsBinding(view as LinearLayout, btnSubmit, checkboxAlternativeAddress, fragmentAddress, fragmentAlternativeAddress, linLayoutAlternativeAddress, onboardingScanAddress)
                            }
                        }
                    }
                }
            }
        }
        // For example, if btnSubmit is found but checkboxAlternativeAddress is not, missingId
        // still holds checkboxAlternativeAddress and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun startCapture() {
        // The capture activity starts only when requestFromFragment returns true; otherwise
        // onRequestPermissionsResult calls this method again after the user answers.
        if (cameraPermission.requestFromFragment(this)) {
            startActivityForResult(Intent(context, CaptureActivity::class.java), CAPTURE_IMAGE_REQUEST_ID)
        }
    }

    fun showToast(@StringRes toastMessage: Int?) {
        if (null != toastMessage) {
            ToastHelper.showToast(activity, toastMessage, Toast.LENGTH_LONG)
            // Resetting to null means a redelivered value reaches this method as null and shows
            // nothing. Without it, a re-attached observer would get the same message again and
            // repeat the toast.
            viewModel.errorMessage.value = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for the capture request resets frontSide, including a cancel. This keeps the
        // frontSide observer, which acts only on positive values, from starting another capture.
        if (requestCode == CAPTURE_IMAGE_REQUEST_ID) viewModel.frontSide.value = -1
        if (requestCode == CAPTURE_IMAGE_REQUEST_ID && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                val imgPath = data.getStringExtra("path")
                // With RESULT_OK, a path goes to both the document view and viewModel.document. A
                // missing path shows an upload error. Null data is silently ignored.
                if (imgPath != null) {
                    (binding as AcceptTermsBinding?)?.document?.setImgPath(imgPath)
                    viewModel.document.imgPath = imgPath
                    viewModel.frontSide.value = -1
                } else {
                    ToastHelper.showToast(context, R.string.doc_upload_error, Toast.LENGTH_LONG)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // onRequestResult gets the request code and activity, and startCapture re-checks the
        // permission before launching the camera.
        if (requestCode == CAMERA_REQUEST_CODE && cameraPermission.onRequestResult(requestCode, activity as Activity)) {
            startCapture()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val paymentsPermission = PermissionDialog.newPaymentsRequest(0)
        // Coordinates are cleared each time the view is created, so a location from an earlier
        // view never leaks into a new address.
        latitude = 0f
        longitude = 0f
        if (!paymentsPermission.needsPermission(requireActivity())) {
            val locationManager = BPApplication.getLocationManager(requireContext())
            locationManager.startLocationUpdates()
            locationManager.fetchLastLocation()
            val lastLocation = locationManager.lastLocation
            if (null != lastLocation) {
                latitude = lastLocation.latitude.toFloat()
                longitude = lastLocation.longitude.toFloat()
            }
        }
        // Scoped to this fragment, so the ViewModel and its document survive configuration changes
        // while the fragment lives.
        viewModel = ViewModelProvider(this)[OnboardingJalsaLioAddressViewModel::class.java]
        viewModel.processing.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean) {
                // The listener passed here is built from this fragment; the dialog opens each time
                // processing emits true.
                HeaderDialog.createHeaderDialog(activity, R.string.address_upload_success, R.string.address_upload_success_dialog_title, OpenMainActivityListener(this)).show()
            }
        }
        viewModel.uploading.observe(viewLifecycleOwner) {
            if (null != it) {
                if (it) {
                    // Showing and dismissing both use the tag "progress", so the two calls must
                    // keep the same tag. A null value changes nothing.
                    DialogFragmentUtils.addDialogSafely(parentFragmentManager, ProgressDialogFragment.newInstance(R.string.address_jalsalio_sending), "progress")
                } else {
                    DialogFragmentUtils.dismissDialogByTag(parentFragmentManager, "progress")
                }
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { integer ->
            showToast(integer)
        }
        viewModel.backSide.observe(viewLifecycleOwner) { position ->
            if (position > 0) {
                (binding as AcceptTermsBinding?)?.document?.showPlaceholder()
                // Resetting to -1 after showing the placeholder stops a redelivered value from
                // showing it again.
                viewModel.backSide.value = -1
            }
        }
        // A positive side asks for a new capture.
        viewModel.frontSide.observe(viewLifecycleOwner) { position ->
            if (position > 0) {
                startCapture()
            }
        }
        addressCaptureFragment = AddressCaptureFragment.newInstance(false)
        addressCaptureFragment2 = AddressCaptureFragment.newInstance(false)
        FragmentNavigator.replaceFragment(requireActivity(), 1, R.id.fragmentAddress, addressCaptureFragment, false)
        // Both forms come from newInstance(false), each in its own container. The checkbox
        // listener that follows shows contendBtnText only while the box is checked.
        FragmentNavigator.replaceFragment(requireActivity(), 1, R.id.fragmentAlternativeAddress, addressCaptureFragment2, false)
        (binding!! as AcceptTermsBinding).checkBox.setOnCheckedChangeListener { _, isChecked ->
            (binding as AcceptTermsBinding?)?.contendBtnText?.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        (binding!! as AcceptTermsBinding).next.setOnClickListener {
            // buildAddress may return null; the check below treats null as an incomplete form.
            val address = addressCaptureFragment.buildAddress(latitude, longitude)
            val acceptCheckbox = (binding as AcceptTermsBinding?)?.checkBox
            // The second form is read only while the checkbox is checked; otherwise
            // alternativeAddress stays null.
            val alternativeAddress = if ((binding as AcceptTermsBinding?)?.checkBox?.isChecked == true) {
                addressCaptureFragment2.buildAddress(latitude, longitude)
            } else {
                null
            }
            // Submission needs a main address plus either an unchecked box or a non-null second
            // address. For example, checked with an incomplete second form gives null, so the
            // toast below is shown. A null checkbox together with a null second address also
            // fails.
            if (address != null && (acceptCheckbox != null && acceptCheckbox.isChecked.not() || null != alternativeAddress)) {
                val args = navArgs<OnboardingJalsaLioAddressFragmentArgs>().value
                // With no image, the error is posted to errorMessage and its observer shows the
                // toast through showToast.
                if (viewModel.document.hasImage()) {
                    val submitAction = SubmitAddressAction(viewModel, address, alternativeAddress)
                    // The progress dialog opens before the upload starts; UploadResultCallback
                    // receives the submit action that carries both addresses.
                    viewModel.uploading.value = true
                    val uploadCallback = UploadResultCallback(viewModel, submitAction)
                    val userIdentificationFileBack = args.userIdentificationFileBack
                    // The back-side file is optional, so the upload call with the extra argument
                    // is used only when it is present.
                    if (null == userIdentificationFileBack) {
                        BaseDialogFragment.upload(viewModel.getApplication(), uploadCallback, viewModel.document, args.userIdentificationFile)
                    } else {
                        BaseDialogFragment.upload(viewModel.getApplication(), uploadCallback, viewModel.document, args.userIdentificationFile, userIdentificationFileBack)
                    }
                } else {
                    viewModel.errorMessage.postValue(R.string.error_address_doc_missing)
                }
            } else {
                showToast(R.string.empty_required_field_error_bottom)
                // Clearing focus after the toast moves the user away from the field being edited.
                activity?.currentFocus?.clearFocus()
            }
        }
        val acceptTermsFragment = (binding!! as AcceptTermsBinding).document
        // The document view is filled from the ViewModel's document, so an image captured before a
        // configuration change is shown again.
        acceptTermsFragment.setInfoFromDoc(viewModel.document)
        acceptTermsFragment.binding.root.setOnClickListener {
            // The side is read before onCamera() is invoked, so the value passed on is the one
            // from before the tap.
            val currentSide = viewModel.document.type
            val fragmentManager = parentFragmentManager
            viewModel.document.onCamera().invoke()
            // Without an image, the side goes to frontSide, and the observer starts a capture only
            // if it is positive. With an image, a three-option dialog is shown instead and its
            // callback gets the ViewModel and that side.
            if (!viewModel.document.hasImage()) {
                viewModel.frontSide.value = currentSide
            } else {
                DialogUtils.showDialog(fragmentManager, MultiOptionDialog.newInstance(R.string.doc_scan_dialog_msg, R.string.doc_scan_dialog_title, NeutralDialogCallback(viewModel, currentSide), R.string.doc_scan_dialog_positive, R.string.doc_scan_dialog_neutral, R.string.doc_scan_dialog_negative, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog")
            }
        }
    }

    companion object {
        /**
         * The two codes differ, so permission answers and capture results are never confused.
         */
        private const val CAMERA_REQUEST_CODE = 585
        private const val CAPTURE_IMAGE_REQUEST_ID = 858
    }
}
