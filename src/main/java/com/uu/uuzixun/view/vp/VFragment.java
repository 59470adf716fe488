/*
 * Shows one news channel's feed in a pull-to-refresh list that pages further items in when
 * scrolled to the bottom. loadData runs once the fragment is first visible and initData has run.
 * It reads the channel's saved JSON from the database if that JSON is under an hour old; otherwise
 * it asks the network for the first page. mNextNews appends pages and saves the first one. A pull
 * calls refreshNews with the newest item's sort time, and mRefreshNews puts the new rows in front
 * and saves that reply separately. All paths share mData, the request flags and the nextTime
 * cursor, and they push the list to the adapter through InnerHandler messages.
 */
package com.uu.uuzixun.view.vp;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.detail.JokeDetailActivity;
import com.uu.uuzixun.activity.detail.VideoDetailActivity;
import com.uu.uuzixun.adapter.NewsAdapter;
import com.uu.uuzixun.base.BaseFragment;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsCallback;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.listview.UploadListView;
import com.uu.uuzixun.view.ptr.PtrClassicFrameLayout;
import com.uu.uuzixun.view.ptr.PtrDefaultHandler;
import com.uu.uuzixun.view.ptr.PtrFrameLayout;
import com.uu.uuzixun.view.ptr.PtrHandler;

import db.bean.MyCol;
import db.bean.NewsJson;
import db.bean.ReadNews;
import db.bean.TopNewsJson;
import db.dao.NewsJsonDao;
import db.dao.TopNewsJsonDao;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves the single channel described by its Item; getItemId exposes that channel's
 * id through IGetItemId.
 */
public class VFragment extends BaseFragment implements IGetItemId{

    /**
     * Restored in onCreate from saved state or arguments and written back in onSaveInstanceState,
     * so the channel survives the fragment being recreated.
     */
    private Item mItem;

    PtrClassicFrameLayout mPtr;
    UploadListView mListView;
    View mNoData,noNet;
    TextView mTvHint;

    /**
     * isUpload marks a bottom page request in flight; isLoading and isRefreshing mark a pull
     * refresh. onUpload needs all three false and a pull needs isLoading and isUpload false, so a
     * user's pull and a scroll-triggered page are not sent together.
     */
    boolean isUpload;
    boolean isLoading;
    boolean isRefreshing;
    boolean hasLoad;

    /**
     * Newest first: refresh rows are added at index 0 and pages at the end. Created in initData
     * and handed to the adapter by InnerHandler through setEntities.
     */
    List<NewsEntity> mData;
    NewsAdapter mAdapter;

    /**
     * Built once in initData and reused for every refresh and page request.
     */
    StringCallback mRefreshNews,mNextNews;
    String AID;
    /**
     * Page cursor passed to nextNews. While it is empty, the reply is treated as the first page,
     * which is the one saved to the database and timestamped. refreshNextTime keeps the latest
     * refresh reply's next_time when it isn't "0".
     */
    String nextTime="";
    String refreshNextTime="";
    InnerHandler mHandler;

    /**
     * The Item travels in the arguments Bundle under "item", which the system restores with the
     * fragment.
     */
    public static VFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putParcelable("item", item);

        VFragment fragment = new VFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("item", mItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments when both exist.
        if (savedInstanceState != null) {
            mItem = savedInstanceState.getParcelable("item");
        } else {
            mItem = getArguments().getParcelable("item");
        }
        // The handler holds only a weak reference, so pending messages do not keep this fragment
        // reachable.
        mHandler = new InnerHandler(this);
    }

    @Override
    public long getItemId() {
        // The channel id is a string parsed as an int here; a non-numeric id throws
        // NumberFormatException.
        return Integer.valueOf(mItem.getId());
    }

    @Override
    public void initView() {
        mTvHint = (TextView) findView(R.id.tv_hint);
        mListView = (UploadListView) findView(R.id.lv);
        mNoData = findView(R.id.no_data);
        mPtr = (PtrClassicFrameLayout) findView(R.id.ptr);
        noNet = findView(R.id.no_net);
        // Hidden at start; loadData shows it when the device is offline and there is no fresh
        // saved data.
        noNet.setVisibility(View.GONE);
        initPtr();
        AID = mItem.getId();
    }
    private void initPtr() {
        // Pulling stays off until the first page reply or the database load in loadData turns it
        // on.
        mPtr.setEnabled(false);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Device reports "OFFLINE" when there is no connection; the pull then ends at once
                // with a toast and sends nothing.
                if ("OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
                    mPtr.refreshComplete();
                    Toast.makeText(getActivity(),"请检查您的网络",Toast.LENGTH_SHORT).show();
                }else {
                    if (!isLoading && !isUpload && mData.size() > 0) {
                        isLoading = true;
                        isRefreshing = true;

                        // This reads mData.get(0), so the list must be non-empty. A page reply
                        // enables pull-to-refresh even when it brings no rows, and onResume may
                        // clear the list, so an empty list ends the pull at once.
                        NetUtils.refreshNews(getActivity(), AID,
                                String.valueOf(mData.get(0).getSortTime()), mRefreshNews);
                    } else {
                        // Closes the header when a request is already running, so the spinner does
                        // not stay open waiting for nothing.
                        mPtr.refreshComplete();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        mRefreshNews = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // An answer that comes after the screen has closed finds no activity, and is dropped.
                if (getActivity() == null) return;
                mPtr.refreshComplete();
                isLoading = false;
                isRefreshing = false;
                Toast.makeText(getActivity(), "请求数据失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response) {
                if (getActivity() == null) return;
                if (Constants.DEBUG) {
                    Log.e("VFragment", "refresh:" + response);
                }
                NewsCallback data = new Gson().fromJson(response, NewsCallback.class);
                // The flags and the header are reset before the status is checked, so a pull ends
                // whether or not the server reports success.
                mPtr.refreshComplete();
                isLoading = false;
                isRefreshing = false;
                mListView.daoClear();

                // A status code of "0" is success; any other code only shows the failure toast.
                if ("0".equals(data.getStatus().getCode())) {
                    List<NewsEntity> datas = data.getData();
                    if (datas.size() > 0) {
                        if (Constants.DEBUG) {
                            Log.e("VFragment", "refresh:aid:" + AID + " size:" + datas.size());
                        }
                        // The whole raw reply is stored under AID, replacing the previous one;
                        // loadData later merges its rows ahead of the saved page.
                        DBUtils.getInstance(getActivity())
                                .getTopNewsJsonDao().insertOrReplace(new TopNewsJson(AID, response));
                        // The count fills the pattern: a reply with 7 rows shows the update hint
                        // with 7.
                        mTvHint.setText(String.format(getString(R.string.ss_pattern_update), datas.size()));
                        mTvHint.setVisibility(View.VISIBLE);

                        // A next_time of "0" leaves the previous value in place.
                        if (!"0".equals(data.getNext().getNext_time())) {
                            refreshNextTime = data.getNext().getNext_time();
                        }
                        // 隐藏提示
                        mHandler.sendEmptyMessageDelayed(2, 1000);

                        // With 10 rows shown and 3 new ones, mData grows to 13 with the new rows
                        // at 0 to 2; message 1 then hands the list to the adapter.
                        mData.addAll(0, datas);
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    Toast.makeText(getActivity(), "请求数据失败！", Toast.LENGTH_SHORT).show();
                }

            }
        };

        mNextNews = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (getActivity() == null) return;
                // Footer type 0 is the state onUpload sets while a page loads; it is put back to 2
                // so the footer leaves its loading state after a failure.
                if (mListView.getFootType() == 0) {
                    mListView.setFooterView(2);
                }
                isUpload = false;
                isLoading = false;
                Toast.makeText(getActivity(), "请求数据失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response) {
                if (getActivity() == null) return;
                // The first page reply, successful or not, turns on pull-to-refresh.
                hasLoad = true;
                if (!mPtr.isEnabled()) {
                    mPtr.setEnabled(true);
                }
                if (Constants.DEBUG) {
                    Log.e("VFragment", "" + response);
                }
                NewsCallback data = new Gson().fromJson(response, NewsCallback.class);

                if ("0".equals(data.getStatus().getCode())) {
                    if (mListView.getFootType() == 0) {
                        mListView.setFooterView(2);
                    }
                    isUpload = false;
                    isLoading = false;
                    int size = mData.size();

                    // Pages always go to the end of the list.
                    mData.addAll(size,data.getData());
                    if (data.getData().size() == 0) {
                        // An empty page sets footer type 1 and skips the handler, so the list is
                        // not redrawn.
                        mListView.setFooterView(1);
                    } else {
                        // Only the first page (cursor still empty) is timestamped and saved, so
                        // the saved JSON holds that page alone.
                        if ("".equals(nextTime)) {
                            SharedPrefs.putLong(getActivity(), "news_" + AID, System.currentTimeMillis());
                            DBUtils.getInstance(getActivity()).getNewsJsonDao()
                                    .insertOrReplace(new NewsJson(AID, response));
                        }

                        // Same rule as the refresh reply: "0" keeps the current cursor.
                        if (!"0".equals(data.getNext().getNext_time())) {
                            nextTime = data.getNext().getNext_time();
                        }
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    // a failed status frees the next page as a failed request does
                    onError(null, null);
                }
            }
        };

        mAdapter = new NewsAdapter(getActivity(), 88);
        mAdapter.setAdInterval(5);
        mAdapter.setAdMode(1);
        mListView.setAdapter(mAdapter,getActivity());
        mListView.setFooterView(2);
        mListView.daoClear();
        // mData is created after the callbacks that use it. hasInit lets setUserVisibleHint call
        // loadData only once the views, adapter and callbacks exist.
        mData = new ArrayList<>();
        hasInit = true;
    }

    @Override
    public void setListener() {

        // With pauseOnScroll false and pauseOnFling true, image loading pauses only during a
        // fling.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        mListView.setOnUpLoadListener(new UploadListView.OnUpLoadListener() {
            @Override
            public void onUpload() {
                //到底部的时候，此时可以加载更多内容，通过网络加载。
                if (!isLoading & !isUpload & !isRefreshing) {
                    // Set before the request so further bottom hits are ignored until mNextNews
                    // clears it.
                    isUpload = true;
                    mListView.setFooterView(0);
                    NetUtils.nextNews(getActivity(), AID, nextTime, mNextNews);
                }
            }
        });



        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The shared ClickBean gate accepts one click and closes itself to block double
                // taps; in this method only type 5 opens it again.
                if (ClickBean.getInstance().canClick()) {
                    ClickBean.getInstance().setCanClick(false);

                    // The click position is used directly as the index into mData.
                    NewsEntity entity = mData.get(position);
                    //设置已读
                    if (!entity.isSelect()) {
                        entity.setSelect(true);
                        DBUtils.getInstance(getActivity()).getReadNewsDao().insertOrReplace(new ReadNews(entity.getAid()));
                        mAdapter.updateReadState(mListView, entity.getId());
                    }
                    // The type picks the screen: 0 to 2 article, 3 images, 4 video, 6 and 7
                    // JokeDetailActivity with isJoke false or true, 8 images with "beauty"; 5 and
                    // other values open nothing.
                    switch (entity.getType()) {
                        case 0:
                        case 1:
                        case 2:
                            ActivityUtil.startArticleDetailActivity(getActivity(), entity);
                            break;
                        case 3:
                            ActivityUtil.startImgsDetailActivity(getActivity(), entity);
                            break;
                        case 4:
                            // The inline player's position for this item goes along as "seek".
                            // "pos" carries the list index, which onActivityResult reads back for
                            // request code 1.
                            final int seek = mAdapter.getPlayerPosition(mListView, entity.getId());
                            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity",entity);
                            bundle.putInt("seek",seek);
                            bundle.putInt("pos",position);
                            intent.putExtras(bundle);
                            int enterAnim = R.anim.base_slide_right_in;
                            int exitAnim = R.anim.base_slide_left_out;
                            startActivityForResult(intent,1);
                            getActivity().overridePendingTransition(enterAnim, exitAnim);

                            JCVideoPlayer.r();
                            break;
                        case 5:
                            ClickBean.getInstance().setCanClick(true);
                            break;
                        case 6:
                        {       Intent jokeIntent = new Intent(getActivity(), JokeDetailActivity.class);
                            Bundle jokeBundle = new Bundle();
                            jokeBundle.putSerializable("entity",entity);
                            jokeBundle.putBoolean("isJoke",false);
                            jokeBundle.putInt("pos",position);
                            jokeIntent.putExtras(jokeBundle);
                            int enterAnim2 = R.anim.base_slide_right_in;
                            int exitAnim2 = R.anim.base_slide_left_out;
                            startActivityForResult(jokeIntent,1);
                            getActivity().overridePendingTransition(enterAnim2, exitAnim2);
                        }
                            break;
                        case 7: {
                            Intent jokeIntent = new Intent(getActivity(), JokeDetailActivity.class);
                            Bundle jokeBundle = new Bundle();
                            jokeBundle.putSerializable("entity", entity);
                            jokeBundle.putBoolean("isJoke", true);
                            jokeBundle.putInt("pos", position);
                            jokeIntent.putExtras(jokeBundle);
                            int enterAnim2 = R.anim.base_slide_right_in;
                            int exitAnim2 = R.anim.base_slide_left_out;
                            startActivityForResult(jokeIntent, 1);
                            getActivity().overridePendingTransition(enterAnim2, exitAnim2);
                        }
                            break;
                        case 8:
                            ActivityUtil.startImgsDetailActivity(getActivity(),entity,"beauty");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Retry tap: when online, it reloads and swaps the no-network view for the no-data
        // placeholder; offline, it only shows the hint toast.
        noNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
                    loadData();
                    noNet.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(getActivity(),getString(R.string.no_net_hint),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean hasInit = false;
    /**
     * hasInit is set at the end of initData; canLoad on the first visible hint. loadData does
     * nothing until canLoad is true.
     */
    private boolean canLoad = false;

    @Override
    public void loadData() {
        if (canLoad) {
            // A never-stored time reads as 0, so the difference is huge and the network path runs.
            // Saved 30 minutes ago gives 1,800,000 ms, under 3,600,000, so the database path runs.
            if (System.currentTimeMillis() - SharedPrefs.getLong(getActivity(), "news_" + AID, 0L) > 3600 * 1000) {
                if (!"OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
                    // The page request goes out with the current cursor, both saved replies for
                    // AID are deleted, and the time is stamped now so the hour restarts.
                    NetUtils.nextNews(getActivity(), AID, nextTime, mNextNews);
                    DBUtils.getInstance(getActivity()).getNewsJsonDao()
                            .deleteByKey(AID);
                    DBUtils.getInstance(getActivity())
                            .getTopNewsJsonDao().deleteByKey(AID);
                    SharedPrefs.putLong(getActivity(), "news_" + AID, System.currentTimeMillis());
                } else {
                    // Offline with stale or no saved data: the no-network view replaces the
                    // placeholder and nothing is requested.
                    noNet.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);

                }
            } else {
                if (Constants.DEBUG) {
                    Log.e("VFragment", "load database:" + mItem.getCatname());
                }
                // Only the first saved NewsJson row for this AID is used.
                List<NewsJson> dbData = DBUtils.getInstance(getActivity()).getNewsJsonDao()
                        .queryBuilder().where(NewsJsonDao.Properties.Id.eq(AID))
                        .build().list();

                if (dbData != null && dbData.size() > 0) {
                    NewsCallback newsCallback = new Gson().fromJson(dbData.get(0).getJson(), NewsCallback.class);
                    if (mListView.getFootType() == 0) {
                        mListView.setFooterView(2);
                    }
                    isUpload = false;
                    isLoading = false;
                    // Unlike mNextNews, this copies next_time even when it is "0", so the next
                    // scroll continues from the saved page's cursor.
                    nextTime = newsCallback.getNext().getNext_time();
                    mData.addAll(newsCallback.getData());

                    List<TopNewsJson> topNewsJsons = DBUtils.getInstance(getActivity())
                            .getTopNewsJsonDao().queryBuilder()
                            .where(TopNewsJsonDao.Properties.Id.eq(AID)).build().list();

                    if (topNewsJsons != null && topNewsJsons.size() > 0) {
                        NewsCallback topNews = new Gson().fromJson(topNewsJsons.get(0).getJson(), NewsCallback.class);

                        for (NewsEntity entity : topNews.getData()) {
                            if (!containNews(entity)) {
                                // Each refresh row goes just before the saved page. From an empty
                                // list with a 20-row page, the first row lands at 0 and the second
                                // at 21 - 20 = 1, so refresh rows keep their order ahead of the
                                // page. containNews skips rows whose title is already present.
                                mData.add(mData.size() - newsCallback.getData().size(), entity);
                            }
                        }

                    }
                    if (!mPtr.isEnabled()) {
                        mPtr.setEnabled(true);
                    }
                    // Message 4 also scrolls the list back to its top.
                    mHandler.sendEmptyMessage(4);
                } else {
                    // Nothing saved yet, so the first page is requested and the time stamped.
                    NetUtils.nextNews(getActivity(), AID, nextTime, mNextNews);
                    SharedPrefs.putLong(getActivity(), "news_" + AID, System.currentTimeMillis());
                }
            }
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Only the first visible hint loads; becoming visible again later does not reload.
            if (!canLoad) {
                canLoad = true;
                if (hasInit) {
                    loadData();
                }
            }
        } else {
            JCVideoPlayer.r();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Acts only when rows exist. Data over an hour old, when online, is dropped with its saved
        // JSON and cursor, and the first page is requested behind the placeholder. Otherwise the
        // list is just redrawn.
        if (mData != null && mData.size() > 0) {
            if (System.currentTimeMillis() - SharedPrefs.getLong(getActivity(), "news_" + AID, 0L) > 3600 * 1000
                    && !"OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
                mData.clear();
                nextTime = "";
                DBUtils.getInstance(getActivity()).getNewsJsonDao()
                        .deleteByKey(AID);
                DBUtils.getInstance(getActivity())
                        .getTopNewsJsonDao().deleteByKey(AID);
                mNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                NetUtils.nextNews(getActivity(), AID, nextTime, mNextNews);
                SharedPrefs.putLong(getActivity(), "news_" + AID, System.currentTimeMillis());
            } else {
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.r();
    }

    /**
     * Matches by title only, scanning mData in order. A null title on the incoming entity throws
     * NullPointerException.
     */
    private boolean containNews(NewsEntity entityBean) {
        if (mData != null && mData.size() > 0) {
            for (NewsEntity entity : mData) {
                if (entityBean.getTitle().equals(entity.getTitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSelect() {

    }

    /**
     * Request code 1 comes from the item clicks. Result code 100 replaces the row at "pos" with
     * the returned entity, and the collect state of that row is redrawn in any case. A missing
     * "pos" gives -1 and nothing changes. Any exception, such as from a null data Intent, is
     * printed and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                Log.e("VFragment","111111");
                int pos = data.getExtras().getInt("pos",-1);
                NewsEntity entity = (NewsEntity)data.getExtras().getSerializable("entity");
                if (pos != -1) {
                    if (resultCode == 100) {
                        mData.set(pos, entity);
                    }
                    mAdapter.updateCollectState(mListView, mData.get(pos).getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the thread that created it in onCreate. Message 1 follows a refresh or page, 4
     * follows a database load, and 2 hides the update hint. If the fragment is gone, get() returns
     * null and the resulting exception is caught inside each case.
     */
    static class InnerHandler extends Handler {
        private WeakReference<VFragment> weakReference;

        public InnerHandler(VFragment fragment) {
            weakReference = new WeakReference<VFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final VFragment fragment = weakReference.get();
            switch (msg.what) {
                case 1:// 添加更多
                    try {
                        // For a signed-in user, all MyCol rows are loaded and every entity whose
                        // id is saved for that user id is marked collected. Marks are only set
                        // here, never cleared.
                        User user = AccountManager.getInstance(fragment.getActivity()).getUser();
                        if (user != null) {
                            List<MyCol> myCols = DBUtils.getInstance(fragment.getActivity()).getMyColDao().queryBuilder().list();
                            for (NewsEntity entity : fragment.mData) {
                                if (has(myCols, new MyCol(String.valueOf(user.getId()),
                                        String.valueOf(entity.getId())))) {
                                    if(Constants.DEBUG){
                                        Log.e("InnerHandler","has col");
                                    }
                                    entity.setHasCol(true);
                                }
                            }
                        }

                        fragment.mAdapter.setEntities(fragment.mData);
                        fragment.mAdapter.notifyDataSetChanged();
                        if (fragment.mNoData.getVisibility() == View.VISIBLE) {
                            fragment.mNoData.setVisibility(View.GONE);
                            fragment.mListView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    try{
                        // The hint slides out and is hidden only when the animation ends.
                        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(),R.anim.translate_top);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                fragment.mTvHint.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        fragment.mTvHint.startAnimation(animation);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try{
                        User user = AccountManager.getInstance(fragment.getActivity()).getUser();
                        if (user != null) {
                            List<MyCol> myCols = DBUtils.getInstance(fragment.getActivity()).getMyColDao().queryBuilder().list();
                            for (NewsEntity entity : fragment.mData) {
                                if (has(myCols, new MyCol(String.valueOf(user.getId()),
                                        String.valueOf(entity.getId())))) {
                                    if(Constants.DEBUG){
                                        Log.e("InnerHandler","has col");
                                    }
                                    entity.setHasCol(true);
                                }
                            }
                        }

                        fragment.mAdapter.setEntities(fragment.mData);
                        // Unlike message 1, this path also resets the list and jumps to position
                        // 0, since the whole list came from the database.
                        fragment.mListView.daoClear();
                        fragment.mAdapter.notifyDataSetChanged();
                        fragment.mListView.setSelection(0);
                        if (fragment.mNoData.getVisibility() == View.VISIBLE) {
                            fragment.mNoData.setVisibility(View.GONE);
                            fragment.mListView.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }

        /**
         * Returns true at the first row whose uid and aid both equal col's; a null list gives
         * false.
         */
        private boolean has(List<MyCol> myCols,MyCol col){
            if(myCols!=null&&myCols.size()>=0){
                for(MyCol myCol:myCols){
                    if(myCol.getUid().equals(col.getUid())&&myCol.getAid().equals(col.getAid())){
                        return true;
                    }
                }
            }
            return  false;
        }
    }
}
