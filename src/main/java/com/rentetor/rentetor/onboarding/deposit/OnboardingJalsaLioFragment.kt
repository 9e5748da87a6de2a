/*
 * Lets the user photograph identity documents, either an INE front and back pair or a passport,
 * chosen with a radio group. Tapping a card either opens an options dialog, when its document
 * already has an image, or writes the document type into the view model's frontSideResult. An
 * observer on that value launches the camera behind a permission check. The returned path is then
 * stored on both the card and the document. frontSideResult acts as the pending-capture slot: it
 * holds a positive type while a capture is running and is reset to -1 once the result is handled.
 */
package com.rentetor.rentetor.onboarding.deposit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.binding.OnboardingDocumentsBinding
import com.rentetor.rentetor.R
import com.rentetor.rentetor.documents.Document
import com.rentetor.rentetor.views.DocumentView
import com.galvilia.cameramodule.CaptureActivity
import app.onboarding.deposit.DocumentDialogCallback
import app.onboarding.deposit.DocumentSelectionViewModel
import app.dialog.MultiOptionDialog
import dialog.toastLong
import app.util2.BindingFragment
import app.util2.PermissionDialog
import util.showDialog

class OnboardingJalsaLioFragment : BindingFragment<OnboardingDocumentsBinding>() {

    /**
     * The request code given here must match the one checked in onRequestPermissionsResult.
     */
    val permissionHelper: PermissionDialog = PermissionDialog.newUploadPhotoRequest(585)

    /**
     * Assigned in onViewCreated; the listeners, observers and onActivityResult all read it, so
     * none of them may run before that.
     */
    lateinit var viewModel: DocumentSelectionViewModel

    override fun createBinding(): OnboardingDocumentsBinding {
        return OnboardingDocumentsBinding.inflate(layoutInflater)
    }

    // 1 = INE front, 2 = INE back, anything else = passport
    fun getDocumentViewFor(value: Int?) = when(value) {
        1 -> viewBinding?.onboardingIneFront
        2 -> viewBinding?.onboardingIneBack
        else -> viewBinding?.onboardingPassport
    }

    fun launchScanner() {
        if (permissionHelper.requestFromFragment(this)) {
            // Request code 858 is matched in onActivityResult. When requestFromFragment returns
            // false nothing starts, and onRequestPermissionsResult retries after the user answers.
            startActivityForResult(Intent(context, CaptureActivity::class.java), 858)
        }
    }

    fun bindDocumentCard(documentView: DocumentView, document: Document) {
        documentView.setInfoFromDoc(document)
        documentView.binding.root.setOnClickListener {

            viewModel.run {
                val fm = parentFragmentManager
                val type = document.type
                // Uses the same numbering as getDocumentViewFor: 1 is front, 2 is back, and any
                // other type is the face document.
                val doc = when (type) {
                    1 -> frontDocument
                    2 -> backDocument
                    else -> faceDocument
                }

                doc.onCamera()()
                if (doc.hasImage()) {
                    fm.showDialog(MultiOptionDialog.newInstance(
                        R.string.doc_scan_dialog_msg,
                        R.string.doc_scan_dialog_title,
                        DocumentDialogCallback(this, type, doc),
                        R.string.doc_scan_dialog_positive,
                        R.string.doc_scan_dialog_neutral,
                        R.string.doc_scan_dialog_negative,
                        R.style.Rentetor_Material_Dialog_Theme_Light), "dialog")
                } else {
                    // Publishing the type makes the frontSideResult observer launch the scanner,
                    // and onActivityResult later reads the same value to know which document gets
                    // the path.
                    frontSideResult.value = type
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful capture with data carries a path. Any other outcome for this request
        // code clears the pending type, so a later tap starts fresh.
        if (requestCode == 858 && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("path")
            if (path != null) {
                // For example, after a tap on the INE back card frontSideResult is 2, so the path
                // goes to onboardingIneBack and backDocument.
                getDocumentViewFor(viewModel.frontSideResult.value)?.setImgPath(path)
                viewModel.run {
                    when (frontSideResult.value!!) {
                        1 -> frontDocument.apply { imgPath = path }
                        2 -> backDocument.apply { imgPath = path }
                        else -> faceDocument.apply { imgPath = path }
                    }

                    frontSideResult.value = -1
                }
            } else {
                viewModel.frontSideResult.value = -1
                context.toastLong(R.string.doc_upload_error, Toast.LENGTH_LONG)
            }
        } else if (requestCode == 858) {
            viewModel.frontSideResult.value = -1
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 585) {
            // Relaunches the scanner only when the helper returns true for this result.
            if (permissionHelper.onRequestResult(requestCode, activity as Activity))
                launchScanner()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(DocumentSelectionViewModel::class.java)

        // A positive type resets that card to its placeholder. The value is then set back to -1 so
        // the same type can trigger again.
        viewModel.backSideResult.observe(viewLifecycleOwner, { value ->
            if (value > 0) {
                getDocumentViewFor(value)?.showPlaceholder()
                viewModel.backSideResult.value = -1
            }
        })
        viewModel.frontSideResult.observe(viewLifecycleOwner, { value ->
            if (value > 0) {
                launchScanner()
            }
        })

        bindDocumentCard(viewBinding!!.onboardingIneFront, viewModel.frontDocument)
        bindDocumentCard(viewBinding!!.onboardingIneBack, viewModel.backDocument)
        bindDocumentCard(viewBinding!!.onboardingPassport, viewModel.faceDocument)

        // Only the INE option shows the front and back cards; any other checked id shows just the
        // passport card.
        viewBinding!!.onboardingRadioGroup.setOnCheckedChangeListener { _, id ->
            if (id != R.id.onboardingRadioBtnIne) {
                viewBinding?.onboardingIneFront?.visibility = View.GONE
                viewBinding?.onboardingIneBack?.visibility = View.GONE
                viewBinding?.onboardingPassport?.visibility = View.VISIBLE
            } else {
                viewBinding?.onboardingIneFront?.visibility = View.VISIBLE
                viewBinding?.onboardingIneBack?.visibility = View.VISIBLE
                viewBinding?.onboardingPassport?.visibility = View.GONE
            }
        }
    }

    companion object
}
