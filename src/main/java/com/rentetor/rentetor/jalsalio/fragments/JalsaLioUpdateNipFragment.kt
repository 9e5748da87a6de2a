/*
 * Collects a code through eight masked text fields, moves focus through them in a fixed order, and
 * hands the values to JalsaLioNipViewModel for submission. Each field's watcher looks up the next
 * field in fieldPairs and reveals the container once the first four fields in that order hold
 * text. The submit button reads the fields in the same order into an array. The fragment observes
 * the view model's result, progress and error LiveData to show a toast and leave, toggle a
 * progress dialog tagged "progress", or show an error that the icon or first field can clear.
 */
package com.rentetor.rentetor.jalsalio.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import app.jalsalio.viewmodel.JalsaLioNipViewModel
import app.binding.UpdateNipBinding
import app.alleto.PasswordMask
import app.dialog2.ProgressDialogFragment
import app.dialog2.Toasts
import app.util2.BindingFragment
import app.util2.DialogUtils
import app.util2.StringUtils
import com.rentetor.rentetor.R

class JalsaLioUpdateNipFragment : BindingFragment<UpdateNipBinding>() {

    private lateinit var viewModel: JalsaLioNipViewModel

    // Each field maps to the field that takes focus once it has been typed in, from the current
    // binding, so a re-created view gets its own fields
    private val fieldPairs: Map<EditText?, EditText?>
        get() = mapOf(
            binding?.firstInput to binding?.thirdInput,
            binding?.thirdInput to binding?.fifthInput,
            binding?.fifthInput to binding?.seventhInput,
            binding?.seventhInput to binding?.secondInput,
            binding?.secondInput to binding?.fourthInput,
            binding?.fourthInput to binding?.sixthInput,
            binding?.sixthInput to binding?.eighthInput,
        )

    override fun createBinding(): UpdateNipBinding {
        return UpdateNipBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it lives as long as the fragment and not
        // just its view.
        viewModel = ViewModelProvider(this)[JalsaLioNipViewModel::class.java]

        viewModel.nipResult.observe(viewLifecycleOwner) { result ->
            if (result.data == "Success") {
                Toasts.showToastResId(requireContext(), R.string.txt_nip_updated, 0)
                activity?.onBackPressed()
            }
        }

        viewModel.progressState.observe(viewLifecycleOwner) { progress ->
            if (progress != null) {
                // A non-null progress value shows a dialog under the tag "progress", and null
                // dismisses whatever is under that same tag.
                DialogUtils.showDialog(
                    parentFragmentManager,
                    ProgressDialogFragment.newInstance(progress),
                    "progress"
                )
            } else {
                DialogUtils.dismissDialogByTag(parentFragmentManager, "progress")
            }
        }


        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showError(message)
        }

        binding?.firstInput?.setOnClickListener {
            // The title holds text only while showError has put a message there, so tapping the
            // first field clears everything only when an error is showing.
            if (binding?.titleText?.text?.isNotEmpty() == true) {
                showError(null)
                clearNipFields()
            }
        }

        binding?.icon?.setOnClickListener {
            showError(null)
            clearNipFields()
        }

        focusAndShowKeyboard(binding?.firstInput)

        // This is the same order as the focus chain in fieldPairs.
        val inputs = listOf(
            binding?.firstInput, binding?.thirdInput, binding?.fifthInput, binding?.seventhInput,
            binding?.secondInput, binding?.fourthInput, binding?.sixthInput, binding?.eighthInput
        )

// Ocultar la contraseña en cada input
        inputs.forEach { input ->
            input?.let { PasswordMask.hidePassword(it) }
        }

// Agregar watchers
        inputs.forEach { input ->
            input?.let { addWatcher(it) }
        }

        // Index 0 holds firstInput, index 1 thirdInput, and so on to index 7 with eighthInput,
        // matching the order in which the fields are typed.
        binding?.button?.setOnClickListener { view1 ->
            val result = arrayOf(
                binding?.firstInput?.text.toString(),
                binding?.thirdInput?.text.toString(),
                binding?.fifthInput?.text.toString(),
                binding?.seventhInput?.text.toString(),
                binding?.secondInput?.text.toString(),
                binding?.fourthInput?.text.toString(),
                binding?.sixthInput?.text.toString(),
                binding?.eighthInput?.text.toString()
            )

            viewModel.submitNip(null, result)
        }
    }

    /**
     * Null hides the message and icon with INVISIBLE, which keeps their layout space, and restores
     * the normal field background.
     */
    private fun showError(msg: String?) {
        binding?.titleText?.text = msg
        if (msg != null) {
            binding?.titleText?.visibility = View.VISIBLE
            binding?.icon?.visibility = View.VISIBLE
            setFieldBackground(R.drawable.bg_rounded_white_error)
        } else {
            binding?.titleText?.visibility = View.INVISIBLE
            binding?.icon?.visibility = View.INVISIBLE
            setFieldBackground(R.drawable.bg_rounded_white)
        }
    }

    private fun clearNipFields() {
        listOf(
            binding?.firstInput, binding?.thirdInput, binding?.fifthInput, binding?.seventhInput,
            binding?.secondInput, binding?.fourthInput, binding?.sixthInput, binding?.eighthInput
        ).forEach { it?.setText(null) }
        // Each setText(null) fires the watcher, which moves focus to that field's successor, so
        // focus must be set back to the first field after the loop.
        focusAndShowKeyboard(binding?.firstInput)
        // The container stays hidden until the watcher again finds the first four fields filled.
        binding?.container?.visibility = View.INVISIBLE
    }

    private fun addWatcher(editText: EditText?) {
        editText?.addTextChangedListener(NipTextWatcher(editText))
    }

    /**
     * Inner, so it can read the fragment's binding and fieldPairs.
     */
    private inner class NipTextWatcher(val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Runs on every change, deletions included, so clearing a field also moves focus to its
         * successor.
         */
        override fun afterTextChanged(s: Editable?) {
            val primerosCuatroLlenos = hasText(binding?.firstInput) &&
                    hasText(binding?.thirdInput) &&
                    hasText(binding?.fifthInput) &&
                    hasText(binding?.seventhInput)

            // The container is only ever shown here; hiding it is left to clearNipFields.
            if (primerosCuatroLlenos) {
                binding?.container?.visibility = View.VISIBLE
            }

            // eighthInput has no entry, so the lookup returns null there and focus stays on the
            // last field.
            val nextInput = fieldPairs[editText]
            nextInput?.let { focusAndShowKeyboard(it) }
        }
    }

    private fun hasText(editText: EditText?): Boolean {
        // A null field counts as empty, so a missing binding never reports the first four fields
        // as filled.
        return !editText?.text.isNullOrEmpty()
    }

    private fun focusAndShowKeyboard(editText: EditText?) {
        editText?.requestFocus()

        // The nullable cast yields null when editText is null, and both keyboard calls are then
        // skipped.
        val imm = editText?.context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        imm?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    private fun setFieldBackground(@DrawableRes drawableRes: Int) {
        val inputs = listOf(
            binding?.firstInput, binding?.thirdInput, binding?.fifthInput, binding?.seventhInput,
            binding?.secondInput, binding?.fourthInput, binding?.sixthInput, binding?.eighthInput
        )

        inputs.forEach { input ->
            input?.setBackgroundResource(drawableRes)
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the binding's root is still available for hiding the
        // keyboard.
        StringUtils.hideKeyboard(requireContext(), binding?.root as View)
        super.onDestroyView()
    }
}
