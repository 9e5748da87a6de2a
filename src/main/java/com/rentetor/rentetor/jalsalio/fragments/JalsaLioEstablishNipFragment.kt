package com.rentetor.rentetor.jalsalio.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.jalsalio.viewmodel.JalsaLioNipUpdateViewModel
import app.alleto.NavigationHelper
import app.alleto.PasswordMask
import app.binding.CustomerFormBinding
import app.dialog2.ProgressDialogFragment
import app.util2.BindingFragment
import app.util2.DialogUtils
import app.util2.StringUtils
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipResponse

/**
 * Screen where a card number and an eight-field NIP are entered and submitted through
 * JalsaLioNipUpdateViewModel.
 */
class JalsaLioEstablishNipFragment : BindingFragment<CustomerFormBinding>() {

    private lateinit var viewModel: JalsaLioNipUpdateViewModel

    // Field that receives focus once the given NIP field has been filled
    private val nipFieldPairs by lazy {
        // Built on first access from the current binding. Maps each NIP field to the one focused
        // after it: edtNip1 to edtNip4, then edtNip12 to edtNip42.
        mapOf(
            binding?.txtAddress to binding?.txtCellPhone,
            binding?.txtCellPhone to binding?.txtDocNumber,
            binding?.txtDocNumber to binding?.txtName,
            binding?.txtName to binding?.txtBirthDate,
            binding?.txtBirthDate to binding?.txtCity,
            binding?.txtCity to binding?.txtEmail,
            binding?.txtEmail to binding?.txtZipCode
        )
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * A non-null message shows the error views and gives all eight NIP fields the error
     * background.
     */
    private fun showError(message: String?) {
            binding?.txtErrorCode?.text = message

            if(message != null){
                binding?.txtErrorCode?.visibility = View.VISIBLE
                binding?.x?.visibility = View.VISIBLE
                setFieldBackground(R.drawable.bg_rounded_white_error)
            }else{
                binding?.txtErrorCode?.visibility = View.INVISIBLE
                binding?.x?.visibility = View.INVISIBLE
                setFieldBackground(R.drawable.bg_rounded_white)
            }
    }

    /**
     * Each setText(null) fires the watcher, which moves focus to the next field. The focus call
     * must stay after all eight clears so that edtNip1 ends up focused.
     */
    private fun clearNipFields() {
        binding?.txtAddress?.setText(null)
        binding?.txtCellPhone?.setText(null)
        binding?.txtDocNumber?.setText(null)
        binding?.txtName?.setText(null)
        binding?.txtBirthDate?.setText(null)
        binding?.txtCity?.setText(null)
        binding?.txtEmail?.setText(null)
        binding?.txtZipCode?.setText(null)

        focusAndShowKeyboard(binding?.txtAddress)
        binding?.layoutForm?.visibility = View.INVISIBLE
    }


    override fun createBinding(): ViewBinding {
        return CustomerFormBinding.inflate(layoutInflater, null, false)
    }

    inner class NipTextWatcher(private val watchedEditText: EditText) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Only edtNip1 to edtNip4 are checked. The confirm row appears once those four have
            // text and is hidden again only by clearNipFields.
            val allNipFieldsHaveText = hasText(binding?.txtAddress) &&
                    hasText(binding?.txtCellPhone) &&
                    hasText(binding?.txtDocNumber) &&
                    hasText(binding?.txtName)

            if (allNipFieldsHaveText) binding?.layoutForm?.visibility = View.VISIBLE

            // Focus moves on every text change, including clearing. edtNip42 has no successor, so
            // the lookup gives null and focus stays put.
            focusAndShowKeyboard(nipFieldPairs[watchedEditText])
        }
    }

    private fun addNipWatcher(editText: EditText?) {
        editText?.addTextChangedListener(NipTextWatcher(editText))
    }

    private fun hasText(editText: EditText?): Boolean = !TextUtils.isEmpty(editText?.text)

    private fun focusAndShowKeyboard(editText: EditText?) {
        editText?.requestFocus()
        val inputMethodManager: InputMethodManager? =
            editText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    private fun setFieldBackground(@DrawableRes res: Int) {
        binding?.txtAddress?.setBackgroundResource(res)
        binding?.txtBirthDate?.setBackgroundResource(res)
        binding?.txtCellPhone?.setBackgroundResource(res)
        binding?.txtCity?.setBackgroundResource(res)
        binding?.txtDocNumber?.setBackgroundResource(res)
        binding?.txtEmail?.setBackgroundResource(res)
        binding?.txtName?.setBackgroundResource(res)
        binding?.txtZipCode?.setBackgroundResource(res)
    }

    override fun onDestroyView() {
        StringUtils.hideKeyboard(requireContext(), binding?.root as View)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[JalsaLioNipUpdateViewModel::class.java]

        viewModel.getNipResult().observe(viewLifecycleOwner) { data: JalsaLioUpdateNipResponse ->


                if (data.data != null && data.data == "Success") {

                    // Sets physical_card as the start destination of the controller's graph before
                    // navigating there.
                    val graph = findNavController().graph
                    graph.setStartDestination(R.id.physical_card)

                    NavigationHelper.navigateToAction(
                        R.id.action_establishNipToPhysicalCard,
                        findNavController()
                    )
                }

        }

        // A non-null value shows the progress dialog and null dismisses it. Both use the
        // "progress" tag, so the two must match.
        viewModel.getProgressState().observe(viewLifecycleOwner) {
            if (it != null) {
                DialogUtils.showDialog(
                    parentFragmentManager,
                    ProgressDialogFragment.newInstance(it),
                    "progress"
                )
            } else {
                DialogUtils.dismissDialogByTag(parentFragmentManager, "progress")
            }
        }

        // A null message hides the error views and restores the normal field background.
        viewModel.getErrorMessage().observe(viewLifecycleOwner) { errorMessage: String? ->
           showError(errorMessage)
        }

        // This error channel only shows a toast and refocuses the card number. NIP fields and
        // error views are left unchanged.
        viewModel.getErrorMessage2().observe(viewLifecycleOwner) { errorMessage: String? ->
            focusAndShowKeyboard(binding?.etCode)
            Toast.makeText(context, errorMessage,Toast.LENGTH_SHORT).show()
        }

        binding?.also {

            it.txtAddress.setOnClickListener {
                // Tapping the first field resets the NIP only while an error text is shown.
                if(binding?.txtErrorCode?.text?.isNotEmpty() == true)
                {
                    showError(null)
                    clearNipFields()
                }
            }

            it.x.setOnClickListener {
                showError(null)
                clearNipFields()
            }

            focusAndShowKeyboard(it.etCode)

            PasswordMask.hidePassword(it.txtAddress)
            PasswordMask.hidePassword(it.txtBirthDate)
            PasswordMask.hidePassword(it.txtCellPhone)
            PasswordMask.hidePassword(it.txtCity)
            PasswordMask.hidePassword(it.txtDocNumber)
            PasswordMask.hidePassword(it.txtEmail)
            PasswordMask.hidePassword(it.txtName)
            PasswordMask.hidePassword(it.txtZipCode)


            addNipWatcher(it.txtAddress)
            addNipWatcher(it.txtCellPhone)
            addNipWatcher(it.txtDocNumber)
            addNipWatcher(it.txtName)
            addNipWatcher(it.txtBirthDate)
            addNipWatcher(it.txtCity)
            addNipWatcher(it.txtEmail)
            addNipWatcher(it.txtZipCode)


            // Sends the card number and the eight NIP values in focus order: edtNip1 to edtNip4,
            // then edtNip12 to edtNip42.
            it.btnBegin.setOnClickListener {
                viewModel.submitNip(
                    binding?.etCode?.text.toString(),
                    arrayOf(
                        binding?.txtAddress?.text.toString(),
                        binding?.txtCellPhone?.text.toString(),
                        binding?.txtDocNumber?.text.toString(),
                        binding?.txtName?.text.toString(),
                        binding?.txtBirthDate?.text.toString(),
                        binding?.txtCity?.text.toString(),
                        binding?.txtEmail?.text.toString(),
                        binding?.txtZipCode?.text.toString()
                    )
                )
            }

        }

    }

}
