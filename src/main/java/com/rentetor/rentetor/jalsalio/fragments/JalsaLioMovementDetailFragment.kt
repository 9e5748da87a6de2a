/*
 * Shows the detail card for one account movement. onCreate reads the MovementData from the
 * fragment arguments and must run before onViewCreated, which fills the bound views from it. The
 * movement type sets the amount's sign prefix, its colour and which status rows appear, and the
 * date is reformatted for display when it parses.
 */
package com.rentetor.rentetor.jalsalio.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.util2.BindingFragment
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.jalsalio.MovementData
import databinding.BpCardMovementDetailBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.reflect.cast

class JalsaLioMovementDetailFragment: BindingFragment<BpCardMovementDetailBinding>() {

    /**
     * Lateinit and assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var movementData: MovementData
    override fun createBinding(): BpCardMovementDetailBinding {
        return BpCardMovementDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Missing arguments, or a "movement_data" value of another type, throw, so the fragment
        // cannot start without a movement.
        if (args != null && args["movement_data"] is MovementData) {
            movementData = MovementData::class.cast(args["movement_data"])
        } else {
            throw IllegalArgumentException()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.concept?.text = movementData.concept
        // Formatting uses the default locale, so 1234.5 with currency "MXN" gives "1,234.50 MXN"
        // in a US locale; a null amount leaves only a space and the currency.
        val amountText = "${movementData.amount?.let { String.format("%,.2f", it) } ?: ""} ${movementData.currency}"

        // Only "cargo" turns the amount red and hides the in-transit rows; types other than
        // "cargo" and "abono" get a plain "$" and leave movementType unset.
        val amountPrefix = when (movementData.type) {
            "cargo" -> {
                binding?.amount?.setTextColor(ContextCompat.getColor(requireContext(),R.color.bp_red))
                binding?.movementType?.text = resources.getString(R.string.movement_charge)
                binding?.inTransit?.visibility = View.GONE
                binding?.inTransitHeader?.visibility = View.GONE
                "$-"
            }
            "abono" -> {
                binding?.movementType?.text = resources.getString(R.string.movement_payment)
                val areaMessage = if (movementData.inTransit) {
                    R.string.movement_payment_in_transit
                } else {
                    R.string.movement_payment_applied
                }
                binding?.inTransit?.text = resources.getString(areaMessage)
                "$"
            }
            else -> "$"
        }
        // A charge of 1234.5 MXN shows as "$-1,234.50 MXN".
        binding?.amount?.text = amountPrefix + amountText

        var movementDateString = movementData.date
        try {
            // The quoted 'Z' matches a literal character, so the time is read explicitly as UTC.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // A null date throws here and is caught below, so the view keeps the unchanged value.
            val date: Date? = simpleDateFormat.parse(movementDateString!!)
            // The newline puts the time on a second line under the day, month name and year.
            val sdf = SimpleDateFormat("dd MMMM yyyy\nHH:mm:ss", Locale.getDefault())
            movementDateString = sdf.format(date!!)
        } catch (ex: Exception) {
            // keep the raw date text when it cannot be parsed
        }
        binding?.date?.text = movementDateString

        binding?.reference?.text = movementData.reference
        binding?.concept?.text = movementData.concept
        binding?.movementId?.text = movementData.movementId

    }

}
