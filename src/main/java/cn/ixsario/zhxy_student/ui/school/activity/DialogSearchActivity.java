/*
 * Works as a menu dialog with three queries: attendance calendar, pay and timetable. Each choice
 * starts its screen and then finishes this one, and tapping the outer rl_parent just closes it.
 * Every exit, back included, passes 0,0 to overridePendingTransition, so the menu disappears
 * without animation.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.view.calendar.CalendarActivity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 用于实现对话框的代码
 */
@ContentView(R.layout.dialog_search)
public class DialogSearchActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.rl_parent)
    private RelativeLayout rl_parent;
    @ViewInject(R.id.ll_search_checkin)
    private LinearLayout ll_search_checkin;
    @ViewInject(R.id.ll_search_salary)
    private LinearLayout ll_search_salary;
    @ViewInject(R.id.ll_search_timetable)
    private LinearLayout ll_search_timetable;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_parent:
                finish();
                // overridePendingTransition takes effect only when called after finish or
                // startActivity, which is why it comes last in every case.
                overridePendingTransition(0,0);
                break;
            case R.id.ll_search_checkin:
                Intent intent = new Intent(DialogSearchActivity.this, CalendarActivity.class);
                // The new screen starts before this one finishes, so back from it does not return
                // to the menu.
                startActivity(intent);
                finish();
                overridePendingTransition(0,0);
                break;
            case R.id.ll_search_salary:
                Intent intent2 = new Intent(DialogSearchActivity.this, QueryPayActivity.class);
                startActivity(intent2);
                finish();
                overridePendingTransition(0,0);
                break;
            case R.id.ll_search_timetable:
                startActivity(new Intent(DialogSearchActivity.this, ClassFromActivity.class));
                finish();
                overridePendingTransition(0,0);
                break;
        }
    }

    @Override
    public void initView() {
        rl_parent.setOnClickListener(this);
        ll_search_checkin.setOnClickListener(this);
        ll_search_salary.setOnClickListener(this);
        ll_search_timetable.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }
}
