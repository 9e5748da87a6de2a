/*
 * A bottom sheet offers a set of buttons and turns each tap into an option number. It passes that
 * number to the target fragment, which must implement PageSelectedListener, and then closes
 * itself. The AUTH_MODE argument chooses whether the first two buttons or the fifth button is
 * shown.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ActionButtonsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AuthOptionsSheet : BottomSheetDialogFragment() {
    lateinit var binding: ActionButtonsBinding
    lateinit var listener: PageSelectedListener

    /**
     * The listener is called before the sheet is dismissed. dismissAllowingStateLoss lets the
     * sheet close even after the host has saved its state.
     */
    fun onOptionSelected(option: Int) {
        listener.onPageSelected(option)
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // If there is no target fragment, or it does not implement PageSelectedListener, this cast
        // throws and the sheet has no view.
        listener = targetFragment as PageSelectedListener
        binding = ActionButtonsBinding.inflate(inflater)
        arguments?.apply {
            // getInt returns 0 when the key is missing, so a bundle without AUTH_MODE acts as mode
            // 0. With no bundle at all, or any value other than 0 or 1, the layout keeps its
            // default visibility.
            when (getInt("AUTH_MODE")) {
                0 -> {
                    binding.firstButton.visibility = View.VISIBLE
                    binding.secondButton.visibility = View.VISIBLE
                    binding.fifthButton.visibility = View.GONE
                }
                1 -> {
                    binding.firstButton.visibility = View.GONE
                    binding.secondButton.visibility = View.GONE
                    binding.fifthButton.visibility = View.VISIBLE
                }
            }
        }
        // The option numbers are: third button 0, fourth 1, second 2, fifth 3, first 4.
        binding.fourthButton.setOnClickListener {
            onOptionSelected(1)
        }
        binding.thirdButton.setOnClickListener {
            onOptionSelected(0)
        }
        binding.secondButton.setOnClickListener {
            onOptionSelected(2)
        }
        binding.fifthButton.setOnClickListener {
            onOptionSelected(3)
        }
        binding.firstButton.setOnClickListener {
            onOptionSelected(4)
        }
        return binding.root
    }
}
