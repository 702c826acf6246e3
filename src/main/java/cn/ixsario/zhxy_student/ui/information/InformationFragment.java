/*
 * Shows information categories as scrollable tabs over a ViewPager, with one page per category.
 * initView inflates the layout and finds the pager and the tab indicator. initData then starts the
 * category request, styles the indicator, binds it to the pager through an IndicatorViewPager and
 * installs an adapter over the still-empty list. When a response with result 200 arrives, the
 * callback swaps in the server's category list and installs a fresh adapter built from it, which
 * is how the tabs get filled.
 */
package cn.ixsario.zhxy_student.ui.information;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.information.adapter.CustomViewPagerAdapter;
import cn.ixsario.zhxy_student.ui.information.model.TitleJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.shizhefei.view.indicator.IndicatorViewPager;
import cn.ixsario.zhxy_student.view.shizhefei.view.indicator.ScrollIndicatorView;
import cn.ixsario.zhxy_student.view.shizhefei.view.indicator.slidebar.ColorBar;
import cn.ixsario.zhxy_student.view.shizhefei.view.indicator.transition.OnTransitionTextListener;

import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationFragment extends BaseFragment {
    public static final String TAG = InformationFragment.class.getSimpleName();
    /**
     * Categories behind the tabs; this field is reassigned rather than modified when the server
     * list arrives, so a new adapter has to be built to show the new list.
     */
    private List<TitleJson.DataEntity.TypesEntity> TITLE;//栏目
    private IndicatorViewPager indicatorViewPager;//栏目与界面
    private ScrollIndicatorView indicator;//栏目
    private ViewPager viewPager;//界面

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_tab, null);
        ViewUtils.inject(this, view);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewPager);
        indicator = (ScrollIndicatorView) view.findViewById(R.id.tab_indicator);
        return view;
    }

    private void getList() {
        // Starts empty so that initData can build its first adapter from a non-null list before
        // any response has come back.
        TITLE = new ArrayList<>();
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                TitleJson titleJson = GsonUtils.jsonToBean(result, TitleJson.class);
                // A null bean, as from an unparseable response, or any result other than 200
                // leaves the tabs as they were.
                if (titleJson != null && titleJson.getResult() == 200) {
                    TITLE = titleJson.getData().getTypes();
                    System.out.println("444" + TITLE.size());
                    // Uses indicatorViewPager, which initData creates only after it has called
                    // getList.
                    indicatorViewPager.setAdapter(new CustomViewPagerAdapter(getChildFragmentManager(), getActivity(), TITLE));
                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        // The token stored through SPManager, or the given default when none is stored.
        datas.put("token", SPManager.getString(getActivity(), "token", ""));
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/getInformationAndType.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getList();
        // Draws a red bar of width 5 under the selected tab.
        indicator.setScrollBar(new ColorBar(getActivity(), Color.RED, 5));
        int selectColorId = R.color.tab_top_text_2;
        int unSelectColorId = R.color.tab_top_text_1;
        // Tab text moves between the two colour resources as the pages scroll.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(getActivity(), selectColorId,
                unSelectColorId));
        // Keeps up to seven pages on each side of the current one alive, so nearby category pages
        // are not destroyed while swiping between them.
        viewPager.setOffscreenPageLimit(7);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // TITLE is still the empty list that getList just created; the response callback later
        // replaces this adapter.
        indicatorViewPager.setAdapter(new CustomViewPagerAdapter(getChildFragmentManager(), getActivity(), TITLE));
        indicator.setSplitAuto(true);
    }
}
