/*
 * Publishes a homework assignment for one course. initData loads the courses the user can assign
 * into the spinner. The send click checks the course, content and end time, then calls publish
 * with the id of the course at the spinner's selected position. The courses field and the spinner
 * items are built together from the same reply, so a spinner position points to the same course in
 * courses.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.Code;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.model.HomeworkClassBean;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 布置新作业：选课程，写内容和截止时间，发布
 */
@ContentView(R.layout.activity_addhomework)
public class AddHomeworkActivity extends BaseActivity {

	@ViewInject(R.id.ll_addhomework_back)
	private LinearLayout ll_addhomework_back;
	@ViewInject(R.id.rl_addhomework_send)
	private RelativeLayout rl_addhomework_send;
	@ViewInject(R.id.sp_addhomework_course)
	private Spinner sp_addhomework_course;
	@ViewInject(R.id.et_addhomework_content)
	private EditText et_addhomework_content;
	@ViewInject(R.id.et_addhomework_endtime)
	private EditText et_addhomework_endtime;

	/**
	 * Starts empty and is replaced by the loaded list; its order matches the spinner items made
	 * from it.
	 */
	private List<HomeworkClassBean.Course.CourseEntity> courses = new ArrayList<HomeworkClassBean.Course.CourseEntity>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_addhomework_back:
				onBackPressed();
				break;
			case R.id.rl_addhomework_send:
				String content = et_addhomework_content.getText().toString().trim();
				String endTime = et_addhomework_endtime.getText().toString().trim();
				// Before the courses load, the spinner has no adapter and reports -1, the invalid
				// position, so sending is blocked until a course list exists; an empty list also
				// gives -1.
				if (sp_addhomework_course.getSelectedItemPosition() < 0) {
					showToast("请选择课程");
				} else if (content.equals("")) {
					showToast("请输入作业内容");
				} else if (endTime.equals("")) {
					showToast("请输入截止时间");
				} else {
					// The selected course's id is sent, not the spinner position.
					publish(courses.get(sp_addhomework_course.getSelectedItemPosition()).getId(), content, endTime);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void initView() {
		ll_addhomework_back.setOnClickListener(this);
		rl_addhomework_send.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getCourse();
	}

	/**
	 * 能布置作业的课程
	 */
	private void getCourse() {
		HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				HomeworkClassBean homeworkclass = GsonUtils.jsonToBean(result, HomeworkClassBean.class);
				// A null bean or missing data is reported as a network problem, and courses keeps
				// its earlier list.
				if (homeworkclass != null && homeworkclass.getData() != null) {
					courses = homeworkclass.getData().getCourse();
					List<String> names = new ArrayList<String>();
					// Names are added in list order, so spinner item i is courses.get(i).
					for (HomeworkClassBean.Course.CourseEntity course : courses) {
						names.add(course.getName());
					}
					sp_addhomework_course.setAdapter(new ArrayAdapter<String>(AddHomeworkActivity.this,
							android.R.layout.simple_spinner_item, names));
				} else {
					showToast("请检查网络");
				}
			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		// Both token and userId fall back to empty strings when nothing is saved.
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("userId", SPManager.getString(this, "userId", ""));
		try {
			httpClientUtil.postRequest("https://app.school-service.example/zhyun_app/app/getChildHomeworkType.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发布作业
	 */
	private void publish(String courseId, String content, String endTime) {
		HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				Code code = GsonUtils.jsonToBean(result, Code.class);
				// A null parse gets the network toast, result 200 reports success and closes the
				// screen, and any other result shows the server's msg and keeps the inputs for
				// another try.
				if (code == null) {
					showToast("请检查网络");
				} else if (code.result == 200) {
					showToast("发布成功");
					finish();
				} else {
					showToast(code.msg);
				}
			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		// The token goes with every publish call; an empty string is sent when none is saved.
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("courseId", courseId);
		datas.put("content", content);
		datas.put("endTime", endTime);
		try {
			httpClientUtil.postRequest("https://app.example/zhyun_app/app/publishHomework.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
