/*
 * Adapts one of four response arrays (commercial activities, industries, societies or states) to a
 * list or spinner, showing each entry's name in a single-TextView row. Each constructor stores the
 * array with a type tag, and getCount, getItem and getView branch on that tag to cast the array
 * back to its element type. Drop-down rows come from the same getView.
 */
package app.businessinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.responses.CommercialActivity
import com.rentetor.rentetor.model.web.responses.Industry
import com.rentetor.rentetor.model.web.responses.Society
import com.rentetor.rentetor.model.web.responses.State

/**
 * List adapter for commercial activity, industry, society and state entries
 */
class BusinessInfoAdapter : ArrayAdapter<Any> {
    /** Type of adapted entity */
    private val ACTIVITY_TYPE = 0
    private val INDUSTRY_TYPE = 1
    private val SOCIETY_TYPE = 2
    /**
     * STATE_TYPE is never compared directly; every when falls through to the state cast for any
     * tag other than the first three.
     */
    private val STATE_TYPE = 3

    /**
     * This must stay an array of the element type chosen by the constructor, since every override
     * casts it back by the type tag. Count and rows come from this field, not from the list passed
     * to the superclass.
     */
    @JvmField var items: Any
    private val inflater: LayoutInflater
    private val type: Int


    /** Constructor for commercial activities */
    constructor(context: Context?, textViewResourceId: Int, objects: Array<CommercialActivity>) : super(context!!, textViewResourceId, objects) {
        // The context!! in the super call throws if context is null, so each constructor needs a
        // non-null context.
        type = ACTIVITY_TYPE
        this.items = objects
        inflater = LayoutInflater.from(context)
    }

    /** Constructor for industries */
    constructor(context: Context?, textViewResourceId: Int, objects: Array<Industry>) : super(context!!, textViewResourceId, objects) {
        type = INDUSTRY_TYPE
        this.items = objects
        inflater = LayoutInflater.from(context)
    }

    /** Constructor for societies */
    constructor(context: Context?, textViewResourceId: Int, objects: Array<Society>) : super(context!!, textViewResourceId, objects) {
        type = SOCIETY_TYPE
        this.items = objects
        inflater = LayoutInflater.from(context)
    }

    /** Constructor for states */
    constructor(context: Context?, textViewResourceId: Int, objects: Array<State>) : super(context!!, textViewResourceId, objects) {
        type = STATE_TYPE
        this.items = objects
        inflater = LayoutInflater.from(context)
    }


    override fun getCount() =
        when (this.type) {
            ACTIVITY_TYPE -> (this.items as Array<CommercialActivity>).size
            INDUSTRY_TYPE -> (this.items as Array<Industry>).size
            SOCIETY_TYPE -> (this.items as Array<Society>).size
            else -> (this.items as Array<State>).size
        }

    /**
     * Indexes the array directly, so a position outside 0 until getCount throws; for a state array
     * of size 5, position 2 returns its third State.
     */
    override fun getItem(position: Int): Any? =
        when (this.type) {
            ACTIVITY_TYPE -> (this.items as Array<CommercialActivity>)[position]
            INDUSTRY_TYPE -> (this.items as Array<Industry>)[position]
            SOCIETY_TYPE -> (this.items as Array<Society>)[position]
            else -> (this.items as Array<State>)[position]
        }

    override fun getDropDownView(position: Int, reuseView: View?, parent: ViewGroup) = getView(position, reuseView, parent)

    override fun getView(position: Int, reuseView: View?, parent: ViewGroup): View {
        return when (this.type) {
            ACTIVITY_TYPE -> {
                val activity = (this.items as Array<CommercialActivity>)[position]

                // A recycled view is used as is and cast to TextView, so the root of
                // R.layout.list_item must be a TextView. Activities and industries show name,
                // while societies and states show nombre.
                val view = reuseView ?: inflater.inflate(R.layout.list_item, parent, false)
                (view as TextView).text = activity.name
                view
            }

            INDUSTRY_TYPE -> {
                val industry = (this.items as Array<Industry>)[position]

                val view = reuseView ?: inflater.inflate(R.layout.list_item, parent, false)
                (view as TextView).text = industry.name
                view
            }

            SOCIETY_TYPE -> {
                val society = (this.items as Array<Society>)[position]

                val view = reuseView ?: inflater.inflate(R.layout.list_item, parent, false)
                (view as TextView).text = society.nombre
                view
            }

            else -> {
                val state = (this.items as Array<State>)[position]

                val view = reuseView ?: inflater.inflate(R.layout.list_item, parent, false)
                (view as TextView).text = state.nombre
                view
            }
        }
    }

}
