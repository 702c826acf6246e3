/*
 * Shows the student contacts as an expandable tree. initData adds a header row and calls
 * downLoadData, which posts the stored token to the contacts endpoint. The callback parses the
 * reply with Gson, keeps the students grouped by class and calls initDatas. initDatas turns those
 * groups into FileBean rows for SimpleTreeAdapter, and it also copies each student into allUser,
 * the flat list that the search row hands to ConstactsSearchActivity. The adapter is only set
 * after a successful reply, so until then the list holds just its header.
 */
package cn.ixsario.zhxy_student.ui.communication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.communication.activity.ConstactsSearchActivity;
import cn.ixsario.zhxy_student.ui.communication.activity.GroupActivity;
import cn.ixsario.zhxy_student.ui.communication.activity.PersonInfoActivity;
import cn.ixsario.zhxy_student.ui.communication.adapter.SimpleTreeAdapter;
import cn.ixsario.zhxy_student.ui.communication.model.ConstactsEntity;
import cn.ixsario.zhxy_student.ui.communication.model.ConstactsInfoEntity;
import cn.ixsario.zhxy_student.ui.communication.model.FileBean;
import cn.ixsario.zhxy_student.ui.communication.tree.Node;
import cn.ixsario.zhxy_student.ui.communication.tree.TreeListViewAdapter;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.StartActivityUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * a common fragment class for display contacts tree
 */
public class ContactsFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ContactsFragment.class.getSimpleName();
    @ViewInject(R.id.id_tree)
    private ListView mTree;// the contacts tree view 
    @ViewInject(R.id.constacts_relative)
    private LinearLayout search;
    /**
     * Not injected: initData takes it from the header view, because it lives in tree_item rather
     * than in the fragment layout.
     */
    private RelativeLayout group;
    private SimpleTreeAdapter<FileBean> mAdapter;
    private List<FileBean> mDatas = new ArrayList<FileBean>();  // the contacts tree data source array
    /**
     * Gets one DataBean per successful reply; in this class it is only appended to.
     */
    private List<ConstactsEntity.DataBean> list = new ArrayList<ConstactsEntity.DataBean>(); // 数据源服务器类型
    private List<ConstactsEntity.DataBean.StudentsBean> student = new ArrayList<ConstactsEntity.DataBean.StudentsBean>(); // 数据源学生类型
    /**
     * Row ids encode the tree. The root "学生" has id 3 and parent 0, class i has id 300+i under
     * parent 3, and each student of class i has id 3000+i under that class. For example, the third
     * class (i=2) becomes node 302, and each of its students gets id 3002 with parent 302. Rows
     * are only appended, and nothing here clears mDatas or allUser, so each call adds to what
     * earlier calls left.
     */
    private void initDatas() {
        mDatas.add(new FileBean(3, 0, "学生", "", "", "", "", "", "", "", "", "", ""));
        for (int i = 0; i < student.size(); i++) {
            mDatas.add(new FileBean(300 + i, 3, student.get(i).getClassname(), "", "", "", "", "", "", "", "", "", ""));
            if (student != null) {
                for (int j = 0; j < student.get(i).getStudents().size(); j++) {

                    // FileBean takes, in order: the nick as the shown label, then head, sex as a
                    // string, signature, name, phone, age, depart id, job title, address and bcId.
                    // The bcId later decides whether tapping the leaf opens a profile.
                    FileBean bean = new FileBean(3000 + i, 300 + i, student.get(i).getStudents().get(j).getNick(),
                            student.get(i).getStudents().get(j).getHead(), student.get(i).getStudents().get(j).getSex() + "",
                            student.get(i).getStudents().get(j).getSignature(), student.get(i).getStudents().get(j).getName(),
                            student.get(i).getStudents().get(j).getPhone(),
                            student.get(i).getStudents().get(j).getAge(), student.get(i).getStudents().get(j).getDepartId()
                            , student.get(i).getStudents().get(j).getJobTitle(), student.get(i).getStudents().get(j).getAddress(),
                            student.get(i).getStudents().get(j).getBcId());
                    mDatas.add(bean);
                    // A flat copy of the same student with more fields, kept only for the search
                    // screen.
                    ConstactsInfoEntity entity = new ConstactsInfoEntity();
                    entity.setAddress(student.get(i).getStudents().get(j).getAddress());
                    entity.setInstitutionId(student.get(i).getStudents().get(j).getInstitutionId());
                    entity.setCreateTime(student.get(i).getStudents().get(j).getCreateTime());
                    entity.setLastUpdateTime(student.get(i).getStudents().get(j).getLastUpdateTime());
                    entity.setModifyPerson(student.get(i).getStudents().get(j).getModifyPerson());
                    entity.setComment(student.get(i).getStudents().get(j).getComment());
                    entity.setId(student.get(i).getStudents().get(j).getId());
                    entity.setCode(student.get(i).getStudents().get(j).getCode());
                    entity.setName(student.get(i).getStudents().get(j).getName());
                    entity.setPhone(student.get(i).getStudents().get(j).getPhone());
                    entity.setContact(student.get(i).getStudents().get(j).getContact());
                    entity.setPassword(student.get(i).getStudents().get(j).getPassword());
                    entity.setSex(student.get(i).getStudents().get(j).getSex()+"");
                    entity.setHead(student.get(i).getStudents().get(j).getHead());
                    entity.setNick(student.get(i).getStudents().get(j).getNick());
                    entity.setCustodyType(student.get(i).getStudents().get(j).getCustodyType());
                    entity.setDepartId(student.get(i).getStudents().get(j).getDepartId());
                    entity.setClassId(student.get(i).getStudents().get(j).getClassId());
                    entity.setArea(student.get(i).getStudents().get(j).getArea());
                    entity.setSignature(student.get(i).getStudents().get(j).getSignature());
                    entity.setDate(student.get(i).getStudents().get(j).getDate());
                    entity.setBcId(student.get(i).getStudents().get(j).getBcId());
                    entity.setType(student.get(i).getStudents().get(j).getType());
                    entity.setToken(student.get(i).getStudents().get(j).getToken());
                    entity.setAge(student.get(i).getStudents().get(j).getAge());
                    entity.setJobTitle(student.get(i).getStudents().get(j).getJobTitle());
                    allUser.add(entity);
                }
            }
        }
        try {

            // Built only once the rows exist. The constructor declares IllegalAccessException,
            // which is caught below, and in that case mTree gets no adapter and shows no contacts.
            mAdapter = new SimpleTreeAdapter<FileBean>(mTree,
                    getActivity(), mDatas, 0);

            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

                @Override
                public void onClick(Node node, int position) {
                    // Only leaf rows react. A leaf with a non-empty bcid opens PersonInfoActivity
                    // with its fields as extras, and a leaf with an empty or null bcid shows a
                    // toast instead.
                    if (node.isLeaf()) {
                        if (node.getBcid() != null && !node.getBcid().equals("")) {
                            Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                            intent.putExtra("Name", node.getName());
                            intent.putExtra("Head", node.getImage());
                            intent.putExtra("Sex", node.getSignature());
                            intent.putExtra("Signature", node.getSex());

                            intent.putExtra("Nick", node.getNick());
                            intent.putExtra("Phone", node.getPhone());
                            intent.putExtra("Age", node.getAge());
                            intent.putExtra("Depname", node.getDepname());
                            intent.putExtra("JobTitle", node.getJobTitle());
                            intent.putExtra("Address", node.getAddress());
                            intent.putExtra("BcId", node.getBcid());
                            startActivity(intent);
                        } else {
                            showToast("待分组");
                        }
                    }
                }
            });
            mTree.setAdapter(mAdapter);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent. inject then fills mTree and search from their @ViewInject
        // ids, so it must run before initData touches them.
        View view = inflater.inflate(R.layout.fragment_constacts, null);
        ViewUtils.inject(this, view);
        return view;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The header comes from tree_item and holds the group entry. It is added before
        // downLoadData starts, so it is in place before any adapter reaches mTree.
        View head = View.inflate(getActivity(), R.layout.tree_item, null);
        group = (RelativeLayout) head.findViewById(R.id.constacts_rela);
        mTree.addHeaderView(head);
        downLoadData();
        search.setOnClickListener(this);
        group.setOnClickListener(this);
    }

    /**
     * 下载通讯录数据
     */
    public void downLoadData() {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String data) {
                // Null data means the request failed and brings the network toast. A reply that
                // does not parse, or that lacks data, brings the server toast, and only a complete
                // reply reaches initDatas.
                if (data != null) {
                    Log.e("sdasd", "response length " + data.length());
                    ConstactsEntity entity = GsonUtils.jsonToBean(data, ConstactsEntity.class);
                    if (entity != null && entity.getData() != null) {
                        list.add(entity.getData());
                        Log.e("ssadas", list.size() + "sss");
                        // addAll keeps earlier students, so a second reply stacks its classes
                        // after the first ones.
                        student.addAll(entity.getData().getStudents());
                        initDatas();
                    } else {
                        showToast("服务器异常，请稍后再试！");
                    }
                } else {
                    showToast("请检查网络");
                }
            }
        });

        try {
            String path = "https://app.campus.example/zhyun_app/app/getContacts.html";
            // When no token is stored, null is put into the map as the token value.
            String token = SPManager.getString(getActivity(), "token", null);
            Log.e("ssss联系人---", token != null ? "token present" : "no token");

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            httpClientUtil.postRequest(path, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Filled by initDatas and handed to the search screen. It is empty if the search row is tapped
     * before a reply has arrived.
     */
    private ArrayList<ConstactsInfoEntity> allUser = new ArrayList<ConstactsInfoEntity>();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // putParcelableArrayList needs an ArrayList of Parcelable items, so
            // ConstactsInfoEntity must stay Parcelable. The search screen gets whatever allUser
            // holds at the time of the tap.
            case R.id.constacts_relative://搜索
                Intent intent = new Intent(getActivity(), ConstactsSearchActivity.class);
                Bundle b = new Bundle();
                b.putParcelableArrayList("SearchList", allUser);
                intent.putExtras(b);
                startActivity(intent);
                break;
            // This id belongs to the header row, so the click comes from the listener that
            // initData set on group.
            case R.id.constacts_rela://群组
                StartActivityUtils.jumpFragment(context, GroupActivity.class);
                break;
        }
    }
}
