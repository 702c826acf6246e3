/*
 * Renders one leave request per row by filling text fields through the holder, while storing the
 * list and creating the views is left to CommonAdapter. The numeric leave type and approval flag
 * are turned into fixed Chinese labels, and reason, day and time are copied across as given.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.school.model.LeaveListEntity;

public class LeaveListAdapter extends CommonAdapter<LeaveListEntity.DataBean.LeavesBean> {

	public LeaveListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void convert(ViewHolder holder, LeaveListEntity.DataBean.LeavesBean leavesBean) {

		// Only type codes 1 to 9 set the type label; any other code leaves leaveList_type
		// untouched.
		switch (leavesBean.getType()){
			case 1:
				holder.setText(R.id.leaveList_type,"事假");
				break;
			case 2:
				holder.setText(R.id.leaveList_type,"病假");
				break;
			case 3:
				holder.setText(R.id.leaveList_type,"年假");
				break;
			case 4:
				holder.setText(R.id.leaveList_type,"调休");
				break;
			case 5:
				holder.setText(R.id.leaveList_type,"婚假");
				break;
			case 6:
				holder.setText(R.id.leaveList_type,"产假");
				break;
			case 7:
				holder.setText(R.id.leaveList_type,"陪产假");
				break;
			case 8:
				holder.setText(R.id.leaveList_type,"路途假");
				break;
			case 9:
				holder.setText(R.id.leaveList_type,"其他");
				break;
		}
		holder.setText(R.id.leaveList_content,leavesBean.getReason());
		holder.setText(R.id.leaveList_day,leavesBean.getDay());
		holder.setText(R.id.leaveList_time,leavesBean.getTime());
		// A flag of 0 shows "not yet reviewed", 1 shows "approved" and 2 shows "not approved"; any
		// other value leaves leaveList_state unchanged.
		if (leavesBean.getIsAgree()==0){
			holder.setText(R.id.leaveList_state,"未批阅");
		}else if (leavesBean.getIsAgree()==1){
			holder.setText(R.id.leaveList_state,"批准");
		}else if (leavesBean.getIsAgree()==2){
			holder.setText(R.id.leaveList_state,"不准");
		}

	}
}
