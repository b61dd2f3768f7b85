/*
 * Shows the completed-charging list as a RecyclerView, built only once the lazy view is ready.
 * Tapping a row's child view opens ChargingDetailActivity, and the paired presenter makes no calls
 * here.
 */
package com.seltanex.SmartPark.home.charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.util.gteChargingCompletedItems

class ChargingCompletedFragment : BaseFragment<ChargingCompletedPresenter>(),View.OnClickListener{
    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_charging_completed,container,false)
    }

    companion object{
        fun newInstance() : ChargingCompletedFragment{
            return ChargingCompletedFragment()
        }
    }

    override fun setPresenter(): ChargingCompletedPresenter {
        return ChargingCompletedPresenter()
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        // The list is set up in onLazyAfterView rather than onCreateFragment, so requireView()
        // returns the layout inflated above.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChargingCompletedFragment).layoutManager = LinearLayoutManager(activity)
        // The rows come from the gteChargingCompletedItems helper, not from a network request.
        val adapter = ChargingCompletedFragmentAdapter(R.layout.item_charging_completed_fragment,gteChargingCompletedItems())
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChargingCompletedFragment).adapter = adapter
        // The handler ignores its arguments, so every child click opens ChargingDetailActivity
        // with no extras.
        adapter.setOnItemChildClickListener { _, _, _ ->
            goToPage(ChargingDetailActivity::class.java)
        }
    }

    /**
     * Returning false leaves the status bar to the hosting screen.
     */
    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when(v!!.id){
        }
    }


}
