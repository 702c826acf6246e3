/*
 * Screen for adding a friend that only binds its layout through the ContentView annotation; its
 * click handler and its view and data setup hooks do nothing.
 */
package cn.ixsario.zhxy_student.ui.communication.activity;

import android.view.View;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 添加朋友
 */
@ContentView(R.layout.activity_addfriend)
public class AddFriendActivity extends BaseActivity {
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
