/*
 * Shows one page of the bottom life-service area for a single classification. The page is built
 * through newInstance, which packs a classification id, title and index into the arguments, and
 * onCreate reads them back into fields. Each time the page becomes visible, it asks
 * LifeServiceBottomPresenter for that classification's records, and the presenter hands the result
 * to onHomeMessageSelectSuccess. That method fills up to three image slots and gives each a click
 * handler. The handler saves the index through mSp and then starts LifeServiceDetailActivity with
 * the title, the tapped record and the index.
 */
package com.seltanex.SmartPark.home.lifeservice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.HomeClassificationRecords
import com.seltanex.SmartPark.util.ImageUtil

class LifeServiceBottomFragment : BaseFragment<LifeServiceBottomPresenter>() {
    /**
     * These fields are set only from the arguments in onCreate, so they stay null when the
     * fragment is created without arguments.
     */
    private var mParamId: String? = null
    private var mParamTitle: String? = null
    private var mParamIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParamId = requireArguments().getString(ARG_PARAMId)
            mParamTitle = requireArguments().getString(ARG_PARAMTitle)
            // Bundle.getInt returns 0 for an absent key, so mParamIndex is non-null whenever
            // arguments exist.
            mParamIndex = requireArguments().getInt(ARG_PARAMIndex)
        }
    }

    override fun onCreateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_bottom_life_service, container, false)
    }

    override fun setPresenter(): LifeServiceBottomPresenter {
        return LifeServiceBottomPresenter()
    }

    override fun onVisible() {
        super.onVisible()
        // This runs on every onVisible, so the records are requested again each time the page is
        // shown. It needs mParamId to have come from the arguments, or the !! throws.
        mPresenter?.requestHomeMessageSelect(false, mParamId!!)
    }

    // Shows up to three service images; each one opens the detail page of its record.
    fun onHomeMessageSelectSuccess(data: HomeClassificationRecords) {

        // The branch depends on the record count. With 0 records the slots are left untouched, 1
        // or 2 records fill that many slots, and 3 or more fill exactly three slots.
        when {
            data.records.size == 0 -> {
            }
            data.records.size == 1 -> {
                // If the first slot is not in the inflated layout, the method returns before any
                // image or listener is set.
                if (requireView().findViewById<ImageView>(R.id.ivLifeService1) == null) {
                    return
                }
                ImageUtil.setImage(data.records[0].photo, requireView().findViewById(R.id.ivLifeService1))
                requireView().findViewById<ImageView>(R.id.ivLifeService1).setOnClickListener {
                    var intent = Intent(activity, LifeServiceDetailActivity::class.java)
                    intent.putExtra("title", mParamTitle)
                    // The record object itself goes into the intent, so its type must match a
                    // putExtra overload such as Parcelable or Serializable.
                    intent.putExtra("item", data.records[0])
                    intent.putExtra("index", mParamIndex)
                    // On each tap, mParamIndex is saved to mSp before the detail page starts. It
                    // is read with !!, so it relies on the arguments having been present.
                    mSp.saveIndexForJiaZhengHome(mParamIndex!!)
                    activity!!.startActivity(intent)
                }
            }
            data.records.size == 2 -> {
                // Both slots must exist. If either one is missing, neither is filled.
                if (requireView().findViewById<ImageView>(R.id.ivLifeService1) == null || requireView().findViewById<ImageView>(R.id.ivLifeService2) == null) {
                    return
                }
                ImageUtil.setImage(data.records[0].photo, requireView().findViewById(R.id.ivLifeService1))
                ImageUtil.setImage(data.records[1].photo, requireView().findViewById(R.id.ivLifeService2))
                requireView().findViewById<ImageView>(R.id.ivLifeService1).setOnClickListener {
                    var intent = Intent(activity, LifeServiceDetailActivity::class.java)
                    intent.putExtra("title", mParamTitle)
                    intent.putExtra("item", data.records[0])
                    intent.putExtra("index", mParamIndex)
                    mSp.saveIndexForJiaZhengHome(mParamIndex!!)
                    activity!!.startActivity(intent)
                }
                requireView().findViewById<ImageView>(R.id.ivLifeService2).setOnClickListener {
                    var intent = Intent(activity, LifeServiceDetailActivity::class.java)
                    intent.putExtra("title", mParamTitle)
                    intent.putExtra("item", data.records[1])
                    intent.putExtra("index", mParamIndex)
                    mSp.saveIndexForJiaZhengHome(mParamIndex!!)
                    activity!!.startActivity(intent)
                }
            }
            else -> {
                // Unlike the one- and two-record cases, each slot here is checked on its own, so a
                // missing slot is skipped while the remaining slots are still filled.
                if (requireView().findViewById<ImageView>(R.id.ivLifeService1) == null) {
                } else {
                    ImageUtil.setImage(data.records[0].photo, requireView().findViewById(R.id.ivLifeService1))
                    requireView().findViewById<ImageView>(R.id.ivLifeService1).setOnClickListener {
                        var intent = Intent(activity, LifeServiceDetailActivity::class.java)
                        intent.putExtra("title", mParamTitle)
                        intent.putExtra("item", data.records[0])
                        intent.putExtra("index", mParamIndex)
                        mSp.saveIndexForJiaZhengHome(mParamIndex!!)
                        activity!!.startActivity(intent)
                    }
                }
                if (requireView().findViewById<ImageView>(R.id.ivLifeService2) == null) {
                } else {
                    ImageUtil.setImage(data.records[1].photo, requireView().findViewById(R.id.ivLifeService2))
                    requireView().findViewById<ImageView>(R.id.ivLifeService2).setOnClickListener {
                        var intent = Intent(activity, LifeServiceDetailActivity::class.java)
                        intent.putExtra("title", mParamTitle)
                        intent.putExtra("item", data.records[1])
                        intent.putExtra("index", mParamIndex)
                        mSp.saveIndexForJiaZhengHome(mParamIndex!!)
                        activity!!.startActivity(intent)
                    }
                }
                if (requireView().findViewById<ImageView>(R.id.ivLifeService3) == null) {
                } else {
                    // For example, with 5 records the three slots show records 0, 1 and 2, and
                    // records 3 and 4 are not shown anywhere.
                    ImageUtil.setImage(data.records[2].photo, requireView().findViewById(R.id.ivLifeService3))
                    requireView().findViewById<ImageView>(R.id.ivLifeService3).setOnClickListener {
                        var intent = Intent(activity, LifeServiceDetailActivity::class.java)
                        intent.putExtra("title", mParamTitle)
                        intent.putExtra("item", data.records[2])
                        intent.putExtra("index", mParamIndex)
                        mSp.saveIndexForJiaZhengHome(mParamIndex!!)
                        activity!!.startActivity(intent)
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_PARAMId = "id"
        private const val ARG_PARAMTitle = "title"
        private const val ARG_PARAMIndex = "index"

        /**
         * Stores the three values under the same private keys that onCreate reads, so this factory
         * is the way a caller supplies them.
         */
        fun newInstance(paramId: String, paramTitle: String, index: Int): LifeServiceBottomFragment {
            val fragment = LifeServiceBottomFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PARAMId, paramId)
            bundle.putString(ARG_PARAMTitle, paramTitle)
            bundle.putInt(ARG_PARAMIndex, index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
