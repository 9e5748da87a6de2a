/*
 * Collects a card number and an eight-field NIP, then submits them through
 * JalsaLioNipUpdateViewModel. The NIP fields are masked and chained: each text change moves focus
 * to the next field in nipFieldPairs, and text in the first four fields reveals confirmNipLayout.
 * Pressing btnBegin sends the card number and all eight strings to the view model. LiveData
 * observers set up in onViewCreated react to the result: "Success" navigates to the physical card
 * screen, while progress and error values drive a dialog, an inline error or a toast.
 */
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
import app.binding.EstablishNipBinding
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
class JalsaLioEstablishNipFragment : BindingFragment<EstablishNipBinding>() {

    /**
     * Assigned in onViewCreated before any listener that reads it is registered, so the click
     * handler can use it without a null check.
     */
    private lateinit var viewModel: JalsaLioNipUpdateViewModel

    // Field that receives focus once the given NIP field has been filled
    private val nipFieldPairs: Map<EditText?, EditText?>
        // Built on each access from the current binding, so a re-created view gets its own fields.
        // Maps each NIP field to the one focused after it: edtNip1 to edtNip4, then edtNip12 to edtNip42.
        get() = mapOf(
            binding?.edtNip1 to binding?.edtNip2,
            binding?.edtNip2 to binding?.edtNip3,
            binding?.edtNip3 to binding?.edtNip4,
            binding?.edtNip4 to binding?.edtNip12,
            binding?.edtNip12 to binding?.edtNip22,
            binding?.edtNip22 to binding?.edtNip32,
            binding?.edtNip32 to binding?.edtNip42
        )


    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * A non-null message shows the text and icon and gives all eight fields the error background.
     * Null hides them with INVISIBLE, so the layout keeps their space. It also sets the text to
     * null, which the edtNip1 click check reads as empty.
     */
    private fun showError(message: String?) {
            binding?.error?.text = message

            if(message != null){
                binding?.error?.visibility = View.VISIBLE
                binding?.imgError?.visibility = View.VISIBLE
                setFieldBackground(R.drawable.bg_rounded_white_error)
            }else{
                binding?.error?.visibility = View.INVISIBLE
                binding?.imgError?.visibility = View.INVISIBLE
                setFieldBackground(R.drawable.bg_rounded_white)
            }
    }

    /**
     * Each setText fires that field's NipTextWatcher, which moves focus one field forward. The
     * explicit focus on edtNip1 and the hiding of confirmNipLayout therefore have to come after
     * all eight fields are cleared.
     */
    private fun clearNipFields() {
        binding?.edtNip1?.setText(null)
        binding?.edtNip2?.setText(null)
        binding?.edtNip3?.setText(null)
        binding?.edtNip4?.setText(null)
        binding?.edtNip12?.setText(null)
        binding?.edtNip22?.setText(null)
        binding?.edtNip32?.setText(null)
        binding?.edtNip42?.setText(null)

        focusAndShowKeyboard(binding?.edtNip1)
        binding?.confirmNipLayout?.visibility = View.INVISIBLE
    }


    override fun createBinding(): EstablishNipBinding {
        return EstablishNipBinding.inflate(layoutInflater, null, false)
    }

    /**
     * One watcher is created per field. It reacts to every change, deletions and programmatic
     * clears included.
     */
    inner class NipTextWatcher(private val watchedEditText: EditText) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Only edtNip1 to edtNip4 are checked. The layout is only ever shown here and only
            // hidden by clearNipFields.
            val allNipFieldsHaveText = hasText(binding?.edtNip1) &&
                    hasText(binding?.edtNip2) &&
                    hasText(binding?.edtNip3) &&
                    hasText(binding?.edtNip4)

            if (allNipFieldsHaveText) binding?.confirmNipLayout?.visibility = View.VISIBLE

            // For example, a change in edtNip3 focuses edtNip4. edtNip42 is not a key in the map,
            // so the lookup gives null and focus stays put.
            focusAndShowKeyboard(nipFieldPairs[watchedEditText])
        }
    }

    private fun addNipWatcher(editText: EditText?) {
        editText?.addTextChangedListener(NipTextWatcher(editText))
    }

    /**
     * A null field has null text, which TextUtils.isEmpty treats as empty, so the result is false.
     */
    private fun hasText(editText: EditText?): Boolean = !TextUtils.isEmpty(editText?.text)

    /**
     * With a null field every call is skipped through ?., so nothing happens. The keyboard is
     * requested twice, first with SHOW_IMPLICIT and then with SHOW_FORCED.
     */
    private fun focusAndShowKeyboard(editText: EditText?) {
        editText?.requestFocus()
        val inputMethodManager: InputMethodManager? =
            editText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    private fun setFieldBackground(@DrawableRes res: Int) {
        binding?.edtNip1?.setBackgroundResource(res)
        binding?.edtNip12?.setBackgroundResource(res)
        binding?.edtNip2?.setBackgroundResource(res)
        binding?.edtNip22?.setBackgroundResource(res)
        binding?.edtNip3?.setBackgroundResource(res)
        binding?.edtNip32?.setBackgroundResource(res)
        binding?.edtNip4?.setBackgroundResource(res)
        binding?.edtNip42?.setBackgroundResource(res)
    }

    override fun onDestroyView() {
        // The keyboard is hidden through the root view before super.onDestroyView() runs.
        StringUtils.hideKeyboard(requireContext(), binding?.root as View)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[JalsaLioNipUpdateViewModel::class.java]

        // Only a data string equal to "Success" is acted on. Any other response, including null
        // data, is ignored by this observer.
        viewModel.getNipResult().observe(viewLifecycleOwner) { data: JalsaLioUpdateNipResponse ->


                if (data.data != null && data.data == "Success") {

                    val graph = findNavController().graph
                    // Changing the graph's start destination makes physical_card the root for
                    // later navigation within this graph. The action then moves there from this
                    // screen.
                    graph.setStartDestination(R.id.physical_card)

                    NavigationHelper.navigateToAction(
                        R.id.action_establishNipToPhysicalCard,
                        findNavController()
                    )
                }

        }

        // A non-null value shows a ProgressDialogFragment under the tag "progress", and null
        // dismisses it by the same tag, so both strings must stay equal.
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

        viewModel.getErrorMessage().observe(viewLifecycleOwner) { errorMessage: String? ->
           showError(errorMessage)
        }

        // This second error channel bypasses the inline error. It sends focus back to the card
        // number field and reports the message as a short toast.
        viewModel.getErrorMessage2().observe(viewLifecycleOwner) { errorMessage: String? ->
            focusAndShowKeyboard(binding?.cardNumber)
            Toast.makeText(context, errorMessage,Toast.LENGTH_SHORT).show()
        }

        binding?.also {

            // A tap resets the fields only while an error text is displayed. Because
            // showError(null) empties that text, further taps leave the fields alone.
            it.edtNip1.setOnClickListener {
                if(binding?.error?.text?.isNotEmpty() == true)
                {
                    showError(null)
                    clearNipFields()
                }
            }

            it.imgError.setOnClickListener {
                showError(null)
                clearNipFields()
            }

            focusAndShowKeyboard(it.cardNumber)

            PasswordMask.hidePassword(it.edtNip1)
            PasswordMask.hidePassword(it.edtNip12)
            PasswordMask.hidePassword(it.edtNip2)
            PasswordMask.hidePassword(it.edtNip22)
            PasswordMask.hidePassword(it.edtNip3)
            PasswordMask.hidePassword(it.edtNip32)
            PasswordMask.hidePassword(it.edtNip4)
            PasswordMask.hidePassword(it.edtNip42)


            // Watchers are attached after masking and before any user input, so every edit takes
            // part in the focus chain.
            addNipWatcher(it.edtNip1)
            addNipWatcher(it.edtNip2)
            addNipWatcher(it.edtNip3)
            addNipWatcher(it.edtNip4)
            addNipWatcher(it.edtNip12)
            addNipWatcher(it.edtNip22)
            addNipWatcher(it.edtNip32)
            addNipWatcher(it.edtNip42)


            // No validation happens here, so empty fields are sent as empty strings. The array
            // order edtNip1 to edtNip4, then edtNip12 to edtNip42, matches the focus chain.
            it.btnBegin.setOnClickListener {
                viewModel.submitNip(
                    binding?.cardNumber?.text.toString(),
                    arrayOf(
                        binding?.edtNip1?.text.toString(),
                        binding?.edtNip2?.text.toString(),
                        binding?.edtNip3?.text.toString(),
                        binding?.edtNip4?.text.toString(),
                        binding?.edtNip12?.text.toString(),
                        binding?.edtNip22?.text.toString(),
                        binding?.edtNip32?.text.toString(),
                        binding?.edtNip42?.text.toString()
                    )
                )
            }

        }

    }

}
