/*
 * Fragment that shows four fixed categories in a swipeable pager with a tab strip on top. initView
 * looks up the tab strip and pager and reads the saved theme. initData builds the category list,
 * binds it to the pager through a child-fragment adapter and links the tabs to the pager.
 */
package com.uu.uuzixun.activity.home.helper;

import android.support.v4.view.ViewPager;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.BaseFragment;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.view.tab.JokeTab;
import com.uu.uuzixun.view.vp.Item;
import com.uu.uuzixun.view.vp.ViewPagerAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

public class JokeFragment extends BaseFragment {


    private ViewPager viewPager;
    private ViewPagerAdapter adapter;

    private String theme = "";


    private JokeTab tabs;//分类


    public JokeTab getTabs() {
        return tabs;
    }

    @Override
    public void initView() {


        theme = SharedPrefs.getString(getActivity(), "theme", getString(R.string.default_theme));
        tabs = (JokeTab) findView(R.id.tab);
        viewPager = (ViewPager) findView(R.id.vp);

    }

    @Override
    public void initData() {
        // Each category gets an id, a folder name, a label and a pos equal to its index, 0 to 3,
        // in the order shown.
        ArrayList<Item> items = new ArrayList<Item>();
        Item item1 = new Item();
        item1.setId("10029");
        item1.setFoldername("dz_index");
        item1.setCatname("推荐");
        item1.setPos(0);
        items.add(item1);
        Item item2 = new Item();
        item2.setId("10030");
        item2.setFoldername("dz_image");
        item2.setCatname("图片");
        item2.setPos(1);
        items.add(item2);
        Item item3 = new Item();
        item3.setId("10031");
        item3.setFoldername("dz_jokes");
        item3.setCatname("段子");
        item3.setPos(2);
        items.add(item3);
        Item item4 = new Item();
        item4.setId("10032");
        item4.setFoldername("dz_beauty");
        item4.setCatname("美女");
        item4.setPos(3);
        items.add(item4);
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.setData(items);
        viewPager.setAdapter(adapter);
        // A limit of 1 keeps one page on each side of the shown page alive.
        viewPager.setOffscreenPageLimit(1);
        // The tabs are bound only after the pager has its adapter, then the first category is
        // shown.
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_joke;
    }

    @Override
    public void onSelect() {

        JCVideoPlayer.r();
    }
}
