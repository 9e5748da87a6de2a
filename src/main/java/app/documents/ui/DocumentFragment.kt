/*
 * Shows one document card built from a Document for the type stored in the arguments. Tapping the
 * card runs the document's camera hook, then opens CaptureActivity either directly or after a
 * three-option dialog when verification is needed. The capture result comes back through
 * onActivityResult to setImagePath, which stores the path, previews it with Glide and notifies the
 * host activity. Camera launches go through permissionHelper and are retried from
 * onRequestPermissionsResult. Create instances with newInstance, because document is only assigned
 * in onViewCreated.
 */
package app.documents.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import app.binding.DocumentCardBinding
import app.dialog.BaseDialogFragment
import app.dialog.DialogResultListener
import app.dialog.MultiOptionDialog
import app.dialog.ToastHelper
import app.util2.BindingFragment
import app.util2.DialogUtils
import app.util2.PermissionDialog
import com.rentetor.rentetor.R
import com.rentetor.rentetor.documents.Document
import com.galvilia.cameramodule.CaptureActivity
import com.bumptech.glide.Glide

class DocumentFragment : BindingFragment<DocumentCardBinding>() {
    /**
     * Bound to REQUEST_CAPTURE so that onRequestPermissionsResult can recognise its own permission
     * reply.
     */
    private val permissionHelper = PermissionDialog.newUploadPhotoRequest(REQUEST_CAPTURE)

    internal var docType = 0
    /**
     * Lateinit, so calling hasImage or setImagePath before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var document: Document
        private set

    override fun createBinding(): DocumentCardBinding = DocumentCardBinding.inflate(layoutInflater, null, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to type 0.
        docType = arguments?.getInt(DOCUMENT_TYPE) ?: 0
        document = Document(docType)

        (binding as DocumentCardBinding?)?.apply {
            docCardViewDocName.text = document.name
            docCardViewDescription.setText(document.description)

            documentCard.setOnClickListener {
                // onCamera returns a function that is invoked at once on every tap, before either
                // branch runs.
                document.onCamera().invoke()

                if (!document.needsVerification) {
                    launchCamera()
                } else {
                    val neutralLabel = R.string.doc_scan_dialog_neutral

                    val dialog = MultiOptionDialog.newInstance(
                        R.string.doc_scan_dialog_msg,
                        R.string.doc_scan_dialog_title,
                        object : DialogResultListener {
                            override fun onDialogResult(callingDialog: BaseDialogFragment, obj: Any?) {
                                // Any non-cancel answer re-enables the card and resets its icon,
                                // which also clears imagePath.
                                setCaptureEnabled(true)
                                // A null obj or any non-neutral answer takes the else branch: the
                                // path is cleared and the host is told the state changed.
                                if ("neutral" == obj) {
                                    launchCamera()
                                } else {
                                    document.imagePath = null
                                    (activity as StateChangedCallback).onStateChanged(docType)
                                }
                            }

                            override fun onDialogCancel(callingDialog: BaseDialogFragment, obj: Any?) {
                                DialogUtils.dismissDialog(callingDialog)
                            }
                        },
                        R.string.doc_scan_dialog_positive,
                        neutralLabel,
                        R.string.doc_scan_dialog_negative,
                        R.style.Rentetor_Material_Dialog_Theme_Light,
                    )

                    DialogUtils.showDialog(parentFragmentManager, dialog, "dialog")
                }
            }
        }
    }

    fun launchCamera() {
        // A false result means the permission is not yet available, so the launch is repeated from
        // onRequestPermissionsResult instead.
        if (permissionHelper.requestFromFragment(this)) {
            val cameraIntent = Intent(context, CaptureActivity::class.java)
            // The captured image path returns to onActivityResult under CAPTURE_IMAGE.
            startActivityForResult(cameraIntent, CAPTURE_IMAGE)
        }
    }

    /**
     * Enabled shows the photo placeholder and drops any stored path, while disabled shows the
     * close icon and keeps the path.
     */
    fun setCaptureEnabled(enabled: Boolean) {
        (binding as DocumentCardBinding?)?.apply {
            documentCard?.isClickable = enabled

            docCardViewStatusImg?.run {
                if (enabled) {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.drawable.baseline_insert_photo_white_48)
                    document.imagePath = null
                } else {
                    setImageResource(R.drawable.ic_close_white_36dp)
                }
            }
        }
    }

    fun setImagePath(path: String?) {
        // A null path, such as a result without a "path" extra, only shows an error toast and
        // leaves the document unchanged.
        if (path != null) {
            document.imagePath = path

            (binding as DocumentCardBinding?)?.apply {
                docCardViewStatusImg?.run {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // Glide is scoped to the ImageView itself and loads the file path into it,
                    // cropped to fill.
                    Glide.with(this).load(path).into(this)
                }
            }

            (activity as? StateChangedCallback)?.onStateChanged(docType)
        } else {
            ToastHelper.showToast(context, R.string.doc_upload_error, Toast.LENGTH_LONG)
        }
    }

    fun hasImage(): Boolean {
        return document.imagePath != null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled captures and results without data are ignored.
        if (requestCode == CAPTURE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            setImagePath(data.getStringExtra("path"))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The camera is retried only when the helper reports the permission as granted.
        if (requestCode == REQUEST_CAPTURE && permissionHelper.onRequestResult(requestCode, activity as Activity)) {
            launchCamera()
        }
    }

    companion object {
        /**
         * These two codes differ, which keeps activity results and permission results apart.
         */
        private const val CAPTURE_IMAGE = 858
        private const val REQUEST_CAPTURE = 585

        private const val DOCUMENT_TYPE = "doc_type"

        /**
         * Passes the type through arguments, which is where onViewCreated reads it.
         */
        fun newInstance(docType: Int): DocumentFragment {
            val fragment = DocumentFragment()
            val args = Bundle(1)
            args.putInt(DOCUMENT_TYPE, docType)
            fragment.arguments = args

            return fragment
        }
    }
}
