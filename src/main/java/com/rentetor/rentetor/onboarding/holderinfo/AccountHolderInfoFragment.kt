/*
 * Collects an account holder's name, two surnames, gender, birth date and birth place, and submits
 * them through AccountHolderInfoViewModel. The view model's LiveData fields drive the screen.
 * errorMessage doubles as the progress dialog's message, states fills the dropdowns, stateName
 * carries one-shot toast text, and isValid picks the next destination. Observers are registered
 * before getStates is called, and one-shot values are reset to null once handled so they do not
 * fire again.
 */
package com.rentetor.rentetor.onboarding.holderinfo

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.binding.FormFieldsBinding
import app.businessinfo.BusinessInfoAdapter
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.SendAccountInfoRequest
import app.dialog.ToastHelper
import app.jalsalio.holderinfo.AccountHolderInfoFragmentArgs
import app.jalsalio.holderinfo.AccountHolderInfoViewModel
import app.jalsalio.holderinfo.DatePickerClickListener
import app.onboarding.DialogHelper
import app.alleto.NavigationHelper
import app.dialog2.DialogFragmentUtils
import app.util2.BindingFragment
import app.util2.StringUtils

class AccountHolderInfoFragment : BindingFragment<FormFieldsBinding>() {

    /**
     * Assigned at the start of onViewCreated, before any observer or click listener can use it.
     */
    lateinit var viewModel: AccountHolderInfoViewModel

    override fun createBinding(): FormFieldsBinding {
        return FormFieldsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(AccountHolderInfoViewModel::class.java)

        viewModel.run {

            states.observe(viewLifecycleOwner, { value ->
                value?.let {
                    // The gender choices are set here too, so that dropdown stays empty until
                    // states delivers a non-null list.
                    viewBinding?.dropdownThird?.setAdapter(BusinessInfoAdapter(context, R.layout.list_item, it))
                    viewBinding?.dropdownFirst?.setAdapter(
                            ArrayAdapter(requireContext(), R.layout.list_item, listOf("Hombre", "Mujer")))
                }
            })

            errorMessage.observe(viewLifecycleOwner, { value ->
                if (value != null) {
                    // A non-null string resource shows a dialog tagged progress, and null
                    // dismisses that tag, so both branches must use the same tag.
                    DialogHelper.showDialog(value, parentFragmentManager, "progress")
                } else {
                    DialogFragmentUtils.dismissDialogByTag(parentFragmentManager, "progress")
                }
            })

            stateName.observe(viewLifecycleOwner, { value ->
                value?.let {
                    ToastHelper.showToastText(context, it, Toast.LENGTH_LONG)
                    // Resetting to null consumes the message, so it is not shown again if the
                    // observer is attached again after the view is recreated.
                    stateName.value = null
                }
            })
            isValid.observe(viewLifecycleOwner, { value ->
                // Move forward only while this screen is still the current destination
                value?.let {
                    // The event is consumed before the destination check, so it is dropped rather
                    // than replayed when this screen is no longer current.
                    isValid.value = null
                    findNavController().run {
                        if (currentDestination?.id != R.id.accountHolderFragment)
                            return@let

                        // True leads to device creation and false leads to CURP capture.
                        if (it) NavigationHelper.navigateToAction(R.id.action_accountHolderFragment_to_createDeviceFragment, this)
                        else NavigationHelper.navigateToAction(R.id.action_accountHolderFragment_to_curpCaptureFragment, this)
                    }
                }
            })

            // Setting the loading message before getStates makes the observer above open the
            // progress dialog at once.
            errorMessage.value = R.string.loading_info_progress_message
            getStates()
        }

        viewBinding?.dropdownSecond?.setOnClickListener(DatePickerClickListener(this, "datePicker"))

        viewBinding!!.actionButton.setOnClickListener {
            viewBinding?.run {
                val fieldRequired = getString(R.string.empty_required_field_error)

                // Fields are checked in screen order and only the first empty one is flagged. Text
                // is trimmed first, so input made only of spaces counts as empty.
                val name = inputFirst.text.toString().trim()
                if (name.isEmpty()) {
                    inputFirst.error = fieldRequired
                    return@setOnClickListener
                }

                val lastName = inputSecond.text.toString().trim()
                if (lastName.isEmpty()) {
                    inputSecond.error = fieldRequired
                    return@setOnClickListener
                }

                val lastName2 = inputThird.text.toString().trim()
                if (lastName2.isEmpty()) {
                    inputThird.error = fieldRequired
                    return@setOnClickListener
                }

                val genderText = dropdownFirst.text.toString().trim()
                if (genderText.isEmpty()) {
                    dropdownFirst.error = fieldRequired
                    return@setOnClickListener
                }

                // Date value
                val birthDate = dropdownSecond.text.toString().trim()
                if (birthDate.isEmpty()) {
                    dropdownSecond.error = fieldRequired
                    return@setOnClickListener
                }

                // Birth place value
                val birthPlace = dropdownThird.text.toString().trim()
                if (birthPlace.isEmpty()) {
                    dropdownThird.error = fieldRequired
                    return@setOnClickListener
                }

                viewBinding?.let { StringUtils.hideKeyboard(context, it.dropdownSecond) }
                // The gender check above guarantees a non-empty string, so substring(0,1) always
                // has a character to take: Hombre is sent as H and Mujer as M.
                val model = SendAccountInfoRequest().apply {
                    this.name = name
                    firstSurname = lastName
                    secondSurname = lastName2
                    this.birthdate = birthDate

                    // Only the first letter of the gender is sent
                    gender = genderText.substring(0,1)
                    state = birthPlace
                }
                viewModel.let {
                    // Reuses the progress dialog while the request is sent; navigation then waits
                    // on the isValid observer.
                    it.errorMessage.value = R.string.business_info_progress_message
                    it.sendHolderInfo(model)
                }
            }
        }

        // arguments!! throws if the fragment was opened without arguments. For a legal person the
        // label gets alternative text.
        val args = AccountHolderInfoFragmentArgs.fromBundle(arguments!!)
        if(args.isLegalPerson) {
            viewBinding!!.label.text = getString(R.string.description_account_holder2)
        }
    }

    companion object
}
