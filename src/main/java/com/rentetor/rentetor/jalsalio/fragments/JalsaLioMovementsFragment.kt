package com.rentetor.rentetor.jalsalio.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jalsalio.viewmodel.JalsaLioMovementsViewModel
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.jalsalio.MovementData
import jalsalio.adapter.MovementAdapter

/**
 * The card's movements under the physical card, a page at a time ("Ver más" asks for the next);
 * a tap opens the movement's detail.
 */
class JalsaLioMovementsFragment : Fragment() {

    private lateinit var viewModel: JalsaLioMovementsViewModel
    private val movements = ArrayList<MovementData>()
    private var page = 1
    private var totalPages = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bp_card_movements, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<RecyclerView>(R.id.rv_movements)
        val empty = view.requireViewById<TextView>(R.id.txt_no_movements)
        list.layoutManager = LinearLayoutManager(requireContext())
        viewModel = ViewModelProvider(this)[JalsaLioMovementsViewModel::class.java]

        val onShowMore: () -> Unit = {
            if (page < totalPages) {
                page++
                viewModel.loadMovements(page, PAGE_SIZE)
            }
        }
        val onMovement: (MovementData) -> Unit = { movement ->
            val args = Bundle()
            args.putSerializable("movement_data", movement)
            findNavController().navigate(R.id.action_physicalCardToMovementDetail, args)
        }

        val show = {
            list.adapter = MovementAdapter(requireContext(), movements, onMovement, if (page < totalPages) onShowMore else null)
            empty.visibility = if (movements.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.movements.observe(viewLifecycleOwner) { response ->
            movements.clear()
            response?.data?.movements?.let { movements.addAll(it) }
            totalPages = response?.data?.totalPages ?: 1
            show()
        }
        viewModel.movementCount.observe(viewLifecycleOwner) {
            movements.clear()
            viewModel.movements.value?.data?.movements?.let { movements.addAll(it) }
            show()
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.loadMovements(page, PAGE_SIZE)
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
