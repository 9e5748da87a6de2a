/*
 * Runs the onboarding form that collects a business's commercial name and industry and, unless the
 * natural-person button is checked, its legal name, society and RFC, then sends them through
 * BusinessInfoViewModel. createBinding inflates the layout and resolves every required child view,
 * so later code can cast binding to TransactionFormBinding. onViewCreated first registers
 * observers on the view model's LiveData: a progress dialog, a one-shot error toast, adapters for
 * two dropdowns, and a sent flag that triggers navigation. It then shows the loading message and
 * launches fetchCommercialActivities. The toggle group switches the description text and the
 * visibility of three input layouts, and the submit button checks fields in a fixed order before
 * building a SendBusinessInfoRequest from the texts and the view model's selected ids.
 */
package com.rentetor.rentetor.onboarding.businessinfo

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.SendBusinessInfoRequest
import com.rentetor.rentetor.model.web.responses.Industry
import com.rentetor.rentetor.model.web.responses.Society
import com.rentetor.rentetor.views.MultilineButtonToggleGroup
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binding.TransactionFormBinding
import app.dialog.ToastHelper
import app.onboarding.DialogHelper
import app.util2.BindingFragment
import app.util2.StringUtils
import app.dialog2.DialogFragmentUtils
import app.businessinfo.BusinessInfoAdapter
import app.businessinfo.BusinessInfoToAccountHolderDirections
import app.businessinfo.BusinessInfoViewModel
import app.businessinfo.IndustryItemClickListener
import app.businessinfo.SocietyClickListener
import app.businessinfo.TextFieldUtils
import kotlinx.coroutines.launch

/**
 * The binding type parameter is the plain ViewBinding, so every use below casts binding to
 * TransactionFormBinding to reach the named views.
 */
class BusinessInfoFragment : BindingFragment<ViewBinding>() {

    /**
     * Assigned at the start of onViewCreated; the observers and click listeners registered there
     * read it only after that assignment, and any earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BusinessInfoViewModel

    /**
     * Looks up each required view in a fixed order, with each lookup nested inside the success of
     * the one before, so the first null stops the chain. missingId is updated just before each
     * lookup, so after a failure it names the view that failed. For example, if
     * btnSubmitBusinessInfo is absent, missingId was set to it, the lookup returns null, and
     * control falls through to the exception that names that resource.
     */
    override fun createBinding(): ViewBinding {
        val view = getLayoutInflater().inflate(R.layout.fragment_business_info, null, false)
        // Id of the view looked up last, reported when it is missing from the layout
        var missingId = R.id.accountTypeDescriptionBI
        val description = ViewBindings.findChildViewById<TextView>(view, R.id.accountTypeDescriptionBI)
        if (description != null) {
            // The layout root must be a LinearLayout, or this cast throws ClassCastException
            // before any further view is checked.
            val root = view as LinearLayout
            missingId = R.id.btnLegalPerson
            val legalPersonButton = ViewBindings.findChildViewById<Button>(view, R.id.btnLegalPerson)
            if (legalPersonButton != null) {
                missingId = R.id.btnNaturalPerson
                val naturalPersonButton = ViewBindings.findChildViewById<Button>(view, R.id.btnNaturalPerson)
                if (naturalPersonButton != null) {
                    missingId = R.id.btnSubmitBusinessInfo
                    val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.btnSubmitBusinessInfo)
                    if (submitButton != null) {
                        missingId = R.id.edtBusinessInfoGiro
                        val giro = ViewBindings.findChildViewById<AutoCompleteTextView>(
                            view, R.id.edtBusinessInfoGiro
                        )
                        if (giro != null) {
                            missingId = R.id.edtBusinessInfoIndustry
                            val industry = ViewBindings.findChildViewById<AutoCompleteTextView>(
                                view, R.id.edtBusinessInfoIndustry
                            )
                            if (industry != null) {
                                missingId = R.id.edtBusinessInfoLegalName
                                val legalName = ViewBindings.findChildViewById<TextInputEditText>(
                                    view, R.id.edtBusinessInfoLegalName
                                )
                                if (legalName != null) {
                                    missingId = R.id.edtBusinessInfoMerchant
                                    val merchant = ViewBindings.findChildViewById<AutoCompleteTextView>(
                                        view, R.id.edtBusinessInfoMerchant
                                    )
                                    if (merchant != null) {
                                        missingId = R.id.edtBusinessInfoName
                                        val name = ViewBindings.findChildViewById<TextInputEditText>(
                                            view, R.id.edtBusinessInfoName
                                        )
                                        if (name != null) {
                                            missingId = R.id.edtBusinessInfoRfc
                                            val rfc = ViewBindings.findChildViewById<TextInputEditText>(
                                                view, R.id.edtBusinessInfoRfc
                                            )
                                            if (rfc != null) {
                                                missingId = R.id.layoutBusinessInfoLegalName
                                                val legalNameLayout = ViewBindings.findChildViewById<TextInputLayout>(
                                                    view, R.id.layoutBusinessInfoLegalName
                                                )
                                                if (legalNameLayout != null) {
                                                    missingId = R.id.layoutBusinessInfoMerchant
                                                    val merchantLayout = ViewBindings.findChildViewById<TextInputLayout>(
                                                        view, R.id.layoutBusinessInfoMerchant
                                                    )
                                                    if (merchantLayout != null) {
                                                        missingId = R.id.layoutBusinessInfoRfc
                                                        val rfcLayout = ViewBindings.findChildViewById<TextInputLayout>(
                                                            view, R.id.layoutBusinessInfoRfc
                                                        )
                                                        if (rfcLayout != null) {
                                                            missingId = R.id.toggleButtonBusinessInfo
                                                            val toggleGroup =
                                                                ViewBindings.findChildViewById<MultilineButtonToggleGroup>(
                                                                    view, R.id.toggleButtonBusinessInfo
                                                                )
                                                            if (toggleGroup != null) {
                                                                // Reached only when every lookup returned a view.
                                                                // The root is passed in both the first and third
                                                                // positions.
                                                                return TransactionFormBinding(
                                                                    root, description, root, legalPersonButton,
                                                                    naturalPersonButton, submitButton, giro,
                                                                    industry, legalName, merchant, name, rfc,
                                                                    legalNameLayout, merchantLayout, rfcLayout,
                                                                    toggleGroup
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric id into
        // its package:type/entry name for the message.
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so the observers below
        // attach to the instance that is kept across view recreation.
        viewModel = ViewModelProvider(this).get(BusinessInfoViewModel::class.java)
        // A non-null message id shows a dialog tagged PROGRESS in the parent fragment manager, and
        // null dismisses it by the same tag. The dialog stays up until something posts null.
        viewModel.progressMessageId.observe(getViewLifecycleOwner(), object: Observer<Int?> {
            override fun onChanged(progressId: Int?) {
                val fm = getParentFragmentManager()
                if (progressId != null) DialogHelper.showDialog(
                    progressId, fm, PROGRESS
                ) else DialogFragmentUtils.dismissDialogByTag(fm, PROGRESS)
            }
        })
        viewModel.errorMessage.observe(getViewLifecycleOwner(), object: Observer<String?> {
            override fun onChanged(errorMessage: String?) {
                if (errorMessage != null) {
                    // The literal 1 is passed unchanged as ToastHelper's last argument.
                    ToastHelper.showToastText(getContext(), errorMessage, 1)
                    // Resetting to null makes the toast fire once. The null emission calls
                    // onChanged again and is ignored by the check, and a re-attached observer sees
                    // null instead of the old message.
                    viewModel.errorMessage.setValue(null)
                }
            }
        })
        // Each non-null emission builds a new adapter and replaces both the adapter and the
        // item-click listener on dropdownTwo. The listener gets that same adapter and this
        // fragment, so clicks resolve against the list currently shown.
        viewModel.industries.observe(getViewLifecycleOwner(), object: Observer<Array<Industry>?> {
            override fun onChanged(industries: Array<Industry>?) {
                if (industries != null) {
                    val adapter = BusinessInfoAdapter(getContext(), R.layout.list_item, industries)
                    val fBinding = binding as TransactionFormBinding?
                    if (fBinding != null) {
                        val view = fBinding.dropdownTwo
                        if (view != null) view.setAdapter(adapter)
                    }
                    val fBinding2 = binding as TransactionFormBinding?
                    if (fBinding2 != null) {
                        val view = fBinding2.dropdownTwo
                        if (view != null) view.setOnItemClickListener(
                            IndustryItemClickListener(adapter, this@BusinessInfoFragment)
                        )
                    }
                }
            }
        })
        // Same pattern as the industry observer, but for dropdownThree, with SocietyClickListener
        // bound to the new society adapter.
        viewModel.societies.observe(getViewLifecycleOwner(), object: Observer<Array<Society>?> {
            override fun onChanged(societies: Array<Society>?) {
                if (societies != null) {
                    val adapter = BusinessInfoAdapter(getContext(), R.layout.list_item, societies)
                    val fBinding = binding as TransactionFormBinding?
                    if (fBinding != null) {
                        val view = fBinding.dropdownThree
                        if (view != null) view.setAdapter(adapter)
                    }
                    val fBinding2 = binding as TransactionFormBinding?
                    if (fBinding2 != null) {
                        val view = fBinding2.dropdownThree
                        if (view != null) view.setOnItemClickListener(
                            SocietyClickListener(adapter, this@BusinessInfoFragment)
                        )
                    }
                }
            }
        })
        // Acts only on true. The flag is cleared first so that a re-attached observer, or a later
        // emission, does not navigate a second time.
        viewModel.businessInfoSent.observe(getViewLifecycleOwner(), object: Observer<Boolean?> {
            override fun onChanged(isSent: Boolean?) {
                if (isSent == true) {
                    viewModel.businessInfoSent.setValue(null)
                    var isLegalPerson = false
                    val fBinding = binding as TransactionFormBinding?
                    if (fBinding != null) {
                        // isLegalPerson ends up true for any checked id other than
                        // btnNaturalPerson. If the binding were null it stays false.
                        val personality = if (fBinding.toggleGroup.getCheckedButtonId() ==
                                R.id.btnNaturalPerson) "persona f\u00edsica" else "persona moral"
                        isLegalPerson = personality == "persona moral"
                    }
                    val navController = this@BusinessInfoFragment.findNavController()
                    val destination = navController.currentDestination
                    // Navigates only while the current destination is this fragment, so a repeat
                    // emission after the user has already left does not fire the action from the
                    // wrong destination.
                    if (destination != null && destination.id == R.id.businessInfoFragment) {
                        navController.navigate(
                            BusinessInfoToAccountHolderDirections(
                                isLegalPerson, null
                            )
                        )
                    }
                }
            }
        })
        // Posting the loading message before the launch shows the progress dialog before the fetch
        // starts.
        viewModel.progressMessageId.setValue(R.string.loading_info_progress_message)
        // The fetch runs in viewModelScope, so its lifetime follows the view model rather than
        // this fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.fetchCommercialActivities()
        }
        // createBinding has already succeeded by the time onViewCreated runs, so the non-null
        // assertion relies on binding being set at this point.
        val fBinding = binding as TransactionFormBinding?
        fBinding!!.toggleGroup.addOnButtonCheckedListener(object: MaterialButtonToggleGroup.OnButtonCheckedListener {
            override fun onButtonChecked(
                group: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean
            ) {
                // The toggle-group listener is called for buttons being unchecked as well as
                // checked. Only the newly checked button drives the text and visibility updates.
                if (isChecked) {
                    val fBinding = binding as TransactionFormBinding?
                    if (fBinding != null) {
                        val view = fBinding.titleText
                        if (view != null) {
                            val fBinding2 = binding as TransactionFormBinding?
                            val button = if (fBinding2 != null) fBinding2.buttonOne else null
                            // If checkedId equals buttonOne's id, the description becomes
                            // description_natural_person; any other checked id gives
                            // description_legal_person.
                            val personalityText =
                                if (button != null && checkedId == button.id) R.string.description_natural_person else R.string.description_legal_person
                            view.setText(personalityText)
                        }
                    }
                    val fBinding2 = binding as TransactionFormBinding?
                    val button = if (fBinding2 != null) fBinding2.buttonOne else null
                    // One value is applied to all three layouts. Checking buttonOne gives GONE and
                    // hides them; checking any other button gives VISIBLE and shows them again.
                    val visibility = if (button != null && checkedId == button.id) View.GONE else View.VISIBLE
                    val fBinding3 = binding as TransactionFormBinding?
                    if (fBinding3 != null) {
                        val view = fBinding3.layoutOne
                        if (view != null) view.setVisibility(visibility)
                    }
                    val fBinding4 = binding as TransactionFormBinding?
                    if (fBinding4 != null) {
                        val view = fBinding4.layoutThree
                        if (view != null) view.setVisibility(visibility)
                    }
                    val fBinding5 = binding as TransactionFormBinding?
                    if (fBinding5 != null) {
                        val view = fBinding5.layoutTwo
                        if (view != null) view.setVisibility(visibility)
                    }
                }
            }
        })
        // Validates in the order name, industry, then (for "persona moral" only) legal name,
        // society and RFC. It stops at the first empty field and sets the error on that field
        // alone. For example, with a name entered but an empty industry, only dropdownOne gets the
        // error and nothing is sent.
        fBinding.buttonTwo!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val fBinding = binding as TransactionFormBinding?
                if (fBinding != null) {
                    val requiredError = getString(
                        R.string.empty_required_field_error
                    )
                    // The same rule as the navigation observer: only a checked btnNaturalPerson
                    // gives the natural-person label, and any other checked id gives "persona
                    // moral".
                    val personality = if (fBinding.toggleGroup
                            .getCheckedButtonId() == R.id.btnNaturalPerson
                    ) "persona f\u00edsica" else "persona moral"
                    val name =
                        TextFieldUtils.getTrimmedText(fBinding!!.inputTwo, "edtBusinessInfoName")
                    // An empty result from getTrimmedText counts as missing. The industry and
                    // society dropdowns instead apply trim() here, so text made only of spaces
                    // also fails.
                    if (name.length == 0) {
                        fBinding!!.inputTwo.setError(requiredError)
                    } else {
                        val industry = fBinding!!.dropdownOne.getText().toString()
                        if (industry.trim().length == 0) {
                            fBinding!!.dropdownOne.setError(requiredError)
                        } else if ("persona moral" == personality) {
                            val legalName = TextFieldUtils.getTrimmedText(
                                fBinding!!.inputOne, "edtBusinessInfoLegalName"
                            )
                            if (legalName.length == 0) {
                                fBinding!!.inputOne.setError(requiredError)
                            } else {
                                val society = fBinding!!.dropdownThree.getText().toString()
                                if (society.trim().length == 0) {
                                    fBinding!!.dropdownThree.setError(requiredError)
                                } else {
                                    val rfc = TextFieldUtils.getTrimmedText(
                                        fBinding!!.inputThree, "edtBusinessInfoRfc"
                                    )
                                    if (rfc.length == 0) {
                                        fBinding!!.inputThree.setError(requiredError)
                                    } else {
                                        // The dropdown texts are checked only for being non-empty.
                                        // The society and activity ids sent come from the view
                                        // model's selectedSocietyId and selectedIndustryId, which
                                        // the item-click listeners are the ones to feed.
                                        val request = SendBusinessInfoRequest()
                                        request.legalPersonality = personality
                                        request.commercialName = name
                                        request.businessName = legalName
                                        request.societyId = viewModel!!.selectedSocietyId
                                        request.rfc = rfc
                                        request.commercialActivityId = viewModel!!
                                            .selectedIndustryId
                                        viewModel!!.sendBusinessInfo(request)
                                    }
                                }
                            }
                        } else {
                            // The natural-person path hides the keyboard before sending; the
                            // legal-person path does not.
                            val fBinding2 = binding as TransactionFormBinding?
                            if (fBinding2 != null) StringUtils.hideKeyboard(
                                getContext(), fBinding2.dropdownOne
                            )
                            // Only personality, commercial name and activity id are set.
                            // businessName, societyId and rfc keep whatever defaults
                            // SendBusinessInfoRequest gives them.
                            val request = SendBusinessInfoRequest()
                            request.legalPersonality = personality
                            request.commercialName = name
                            request.commercialActivityId = viewModel!!
                                .selectedIndustryId
                            viewModel!!.sendBusinessInfo(request)
                        }
                    }
                }
            }
        })
        // setFilters replaces any filters the field already had. AllCaps upper-cases input as it
        // is typed, so "abc" becomes "ABC", and LengthFilter rejects characters beyond
        // RFC_MAX_LENGTH, so a 14th character is dropped.
        fBinding!!.inputThree.setFilters(arrayOf<InputFilter>(
            InputFilter.AllCaps(), InputFilter.LengthFilter(RFC_MAX_LENGTH)
        ))
    }

    companion object {
        /**
         * A single tag is used both to show and to dismiss the progress dialog, so the two calls
         * must keep using this same constant.
         */
        private const val PROGRESS = "progress"
        /**
         * Upper bound applied by the RFC field's LengthFilter, 13 characters.
         */
        private const val RFC_MAX_LENGTH = 13
        const val DEFAULT_VALUE = 0
    }
}
