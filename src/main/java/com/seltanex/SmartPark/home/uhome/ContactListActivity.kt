/*
 * Shows the contacts fetched by ContactListPresenter and hands a tapped contact's name and phone
 * back to the activity that opened this screen. onCreate sets up the status bar and the toolbar
 * back button, then initData asks the presenter for the list and installs the adapter. The
 * presenter answers through onMentionmanListSuccess, which fills the adapter.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ContactData
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_contact_list.*

class ContactListActivity : BaseActivity<ContactListPresenter>(), View.OnClickListener {
	// Stays null until initData runs, and onMentionmanListSuccess dereferences it with !!, so the
	// list must not arrive before initData has set it.
	private var adapter: ContactListAdapter? = null

	override fun onCreateActivity(savedInstanceState: Bundle?) {
		setContentView(R.layout.activity_contact_list)
	}

	override fun setPresenter(): ContactListPresenter {
		return ContactListPresenter()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initImmersionBar()
		toolBarContactList.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
			override fun onLeftBackClickListener() {
				finish()
			}
		})
		initData()
	}

	override fun initImmersionBar() {
		ImmersionBar.with(this).titleBar(toolContactList)
				.init()
	}

	fun initData() {
		tv_add_contact.setOnClickListener(this)
		mPresenter!!.mentionmanList()

		rv_contact_list.layoutManager = LinearLayoutManager(this)
		adapter = ContactListAdapter(R.layout.item_contact)
		rv_contact_list.adapter = adapter

		// Return the picked contact's name and phone to the caller
		adapter!!.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
			// i is the tapped row's position in the adapter data, which holds the ContactData list
			// last passed to onMentionmanListSuccess, so the cast matches.
			override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
				var data = adapter.data as ArrayList<ContactData>
				var intent = Intent()
				intent.putExtra("name",data[i].receiveMan)
				intent.putExtra("phone",data[i].receivePhone)
				// Result code 0 is the value of Activity.RESULT_CANCELED, so a caller finds the
				// contact in the extras rather than by testing for RESULT_OK.
				setResult(0,intent)
				finish()
			}

		}
	}

	// Replaces the whole list rather than appending, so each reload leaves no duplicate rows.
	fun onMentionmanListSuccess(data: ArrayList<ContactData>) {
		adapter!!.setNewData(data)
	}

	// Also runs when the app comes back from the background, so the list is fetched again then
	// too.
	override fun onRestart() {
		super.onRestart()
		mPresenter!!.mentionmanList()
	}

	override fun onClick(v:View?) {
		// Only tv_add_contact registers this listener, so it is the one id handled.
		when(v!!.id){
			R.id.tv_add_contact ->{
				var intent = Intent()
				intent.setClass(this, ContactAddActivity::class.java)
				// The list loads again in onRestart, so a contact added there appears on return.
				startActivity(intent)
			}
		}
	}
}
