/*
 * Shows one news channel, given by the Item passed to newInstance, as a scrolling list that mixes
 * news rows and native ad holders in one list, mData. In this class, loading starts from
 * setUserVisibleHint or the no-network retry through loadData. loadData sets the adapter's ad mode
 * for the channel, then either asks the server for the first page or rebuilds the list from the
 * cached first page and the cached refresh reply in the database. Network replies arrive in
 * mRefreshNews (pull-to-refresh, rows put at the top) and mNextNews (paging, rows added at the
 * end); when rows arrive, both change mData and post a message to InnerHandler, which hands mData
 * to the adapter. The isLoading, isUpload and isRefreshing flags keep a refresh and a page request
 * from running together. Ads placed by the ad SDK are kept in a shared cache keyed by the item's
 * position, so later page loads can put them back.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.detail.JokeDetailActivity;
import com.uu.uuzixun.activity.detail.VideoDetailActivity;
import com.uu.uuzixun.activity.home.MainActivity;
import com.uu.uuzixun.adapter.NativeAdHolder;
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
import com.uu.uuzixun.model.localbean.CacheAdBean;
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
import db.bean.UD;
import db.dao.NewsJsonDao;
import db.dao.TopNewsJsonDao;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyFragment extends BaseFragment implements IGetItemId {
    /**
     * List whose footer reports reaching the end through OnUpLoadListener; this class sets its
     * footer state to 0 while a page request runs and to 2 or 1 afterwards.
     */
    UploadListView mListView;
    View mNoData;
    /**
     * Pull-to-refresh container; it stays disabled until a first page has been shown from the
     * network or the database.
     */
    PtrClassicFrameLayout mPtr;
    NewsAdapter mAdapter;
    /**
     * Created in onCreate; callbacks post to it so adapter updates and the hint animation run
     * through one message queue.
     */
    InnerHandler mHandler;
    StringCallback mRefreshNews;
    /**
     * Channel id copied from the item in initView; it is the key for network requests, for the
     * NewsJson and TopNewsJson rows and for the "news_"+AID timestamp in SharedPrefs.
     */
    String AID;
    /**
     * Raw list whose entries are NewsEntity rows or NativeAdHolder ads; positions from the scroll
     * and click listeners index it directly, so an inserted ad shifts every later row by one. It
     * is null until initData runs.
     */
    List mData;
    /**
     * Set true only when a refresh starts; together with isUpload it keeps a refresh and a page
     * request from overlapping.
     */
    boolean isLoading;
    /**
     * True while a next-page request is pending; set in onUpload and cleared by either outcome of
     * mNextNews.
     */
    boolean isUpload;
    /**
     * True while a refresh request is pending; onUpload also checks it.
     */
    boolean isRefreshing;
    /**
     * Cursor for the next page: empty means the first page, which mNextNews then caches. It takes
     * the server's next_time unless that is "0", and onResume resets it when the cache is stale.
     */
    String nextTime = "";
    String refreshNextTime = "";
    StringCallback mNextNews;
    TextView mTvHint;
    boolean hasLoad;
    /**
     * Set at the end of initData, so setUserVisibleHint only calls loadData once the adapter and
     * mData exist.
     */
    private boolean hasInit = false;
    Item mItem;
    /**
     * Becomes true the first time the fragment is shown to the user; loadData returns at once
     * until then.
     */
    private boolean canLoad = false;
    View noNet;
    private boolean canPerfromBannerClick = true;

    public Item getmItem() {
        return mItem;
    }

    /**
     * Reports an ad holder at a list position as seen, once: the position must lie inside mData
     * and hold a NativeAdHolder whose view exists and that is not yet marked loaded. The SDK's
     * onExposured result becomes the loaded flag, so a false result leaves the ad open to be
     * reported again on a later scroll or layout.
     */
    public void checkExposure(int position) {

        if (position <= mData.size() - 1 && position >= 0 && mData.get(position) instanceof NativeAdHolder) {
            NativeAdHolder adHolder = (NativeAdHolder) mData.get(position);
            if (!adHolder.isLoaded() && adHolder != null && adHolder.getAdView() != null) {
                boolean exposed = adHolder.getNativeAd().onExposured(adHolder.getAdView());
                Log.e("MyFragment", "曝光:" + exposed);
                adHolder.setLoaded(exposed);
            }


        }

    }

    /**
     * Packs the item under the "item" key, which onCreate reads back and onSaveInstanceState
     * writes again, so the channel survives the fragment being recreated.
     */
    public static MyFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        MyFragment fragment = new MyFragment();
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
        // A saved state wins over the arguments; both carry the item under the same key.
        if (savedInstanceState != null) {
            mItem = savedInstanceState.getParcelable("item");
        } else {
            mItem = getArguments().getParcelable("item");
        }
        mHandler = new InnerHandler(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public long getItemId() {
        // The item id must be a numeric string; Integer.valueOf throws NumberFormatException for
        // any other text.
        return Integer.valueOf(mItem.getId());
    }

    @Override
    public void initView() {

        mTvHint = findView(R.id.tv_hint);
        mListView = findView(R.id.lv);
        mNoData = findView(R.id.no_data);
        mPtr = findView(R.id.ptr);
        noNet = findView(R.id.no_net);
        // The no-network view starts hidden; loadData shows it only when the cache is stale and
        // the device is offline.
        noNet.setVisibility(View.GONE);
        initPtr();
        AID = mItem.getId();
    }

    private void initPtr() {
        // Stays off until a page has been shown; mNextNews and the database path in loadData
        // switch it on.
        mPtr.setEnabled(false);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the list can no longer scroll up, judged on mListView
                // rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // An offline pull ends at once with a toast and changes no state.
                if ("OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
                    mPtr.refreshComplete();
                    Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A refresh needs no pending refresh or page request and at least one row to take
                // the anchor time from; otherwise the pull simply ends.
                if (!isLoading && !isUpload && mData.size() > 0) {
                    isLoading = true;
                    isRefreshing = true;
                    List<CacheAdBean> cacheList = Constants.getAD_CACHE_LIST();
                    try {
                        // drop the cached ads of this channel before refreshing
                        if (cacheList != null && cacheList.size() > 0) {
                            Iterator<CacheAdBean> it = cacheList.iterator();
                            while (it.hasNext()) {
                                CacheAdBean cachedAd = it.next();
                                if (cachedAd.getItemId() == mItem.getPos()) {
                                    it.remove();
                                }
                            }



                        }
                        // The item's map of requested ad positions, which onAdFailed also writes,
                        // is emptied as well; a failure in either step is only logged and the
                        // refresh still goes out.
                        mItem.getRequested().clear();
                    } catch (Exception e) {
                        Log.e("MyFragment", "it exception");
                    }
                    // The sort time of the head row anchors the refresh request. The cast requires
                    // mData.get(0) to be a NewsEntity, not an ad holder. A page reply enables
                    // pull-to-refresh even when it brings no rows, and onResume may clear the list,
                    // so an empty list ends the pull at once.
                    NetUtils.refreshNews(getActivity(), AID, String.valueOf(((NewsEntity) mData.get(0)).getSortTime()), mRefreshNews);
                } else {
                    mPtr.refreshComplete();
                }
            }
        });
    }

    @Override
    public void initData() {

        // Handles the pull-to-refresh reply; both outcomes close the pull and clear isLoading and
        // isRefreshing, so paging can start again.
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
            public void onResponse(String response) {
                if (getActivity() == null) return;
                if (Constants.DEBUG) Log.e("MyFragment", "refresh:" + response);
                // Status code "0" marks success; an empty data list still clears the flags and
                // closes the pull, but leaves the list and the cache untouched.
                NewsCallback callback = new Gson().fromJson(response, NewsCallback.class);
                mPtr.refreshComplete();
                isLoading = false;
                isRefreshing = false;
                mListView.daoClear();
                if ("0".equals(callback.getStatus().getCode())) {
                    List<NewsEntity> data = callback.getData();
                    if (data.size() > 0) {
                        if (Constants.DEBUG)
                            Log.e("MyFragment", "refresh:aid:" + AID + " size:" + data.size());
                        // Only the latest refresh reply is kept per channel, since insertOrReplace
                        // uses AID as the key; loadData later merges its rows ahead of the cached
                        // first page.
                        DBUtils.getInstance(getActivity()).getTopNewsJsonDao().insertOrReplace(new TopNewsJson(AID, response));
                        // The hint shows how many rows arrived, and message 2 slides it away a
                        // second later.
                        mTvHint.setText(String.format(getString(R.string.ss_pattern_update), data.size()));
                        mTvHint.setVisibility(View.VISIBLE);

                        // A next_time of "0" leaves refreshNextTime unchanged.
                        if (!"0".equals(callback.getNext().getNext_time())) {
                            refreshNextTime = callback.getNext().getNext_time();
                        }
                        mHandler.sendEmptyMessageDelayed(2, 1000);


                        // New rows go in at index 0, shifting every existing row and any ad holder
                        // down by data.size(); message 1 then pushes the list to the adapter.
                        mData.addAll(0, data);
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    Toast.makeText(getActivity(), "请求数据失败！", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Handles a page reply for requests from loadData, onResume or onUpload.
        mNextNews = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (getActivity() == null) return;
                // The footer leaves state 0, set when the request began, for 2, and clearing
                // isUpload lets onUpload send the next request.
                if (mListView.getFootType() == 0) {
                    mListView.setFooterView(2);
                }
                isUpload = false;
                isLoading = false;
                Toast.makeText(getActivity(), "请求数据失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                // Any reply, even one with a failed status, marks the fragment loaded and enables
                // pull-to-refresh.
                hasLoad = true;
                if (!mPtr.isEnabled()) mPtr.setEnabled(true);

                if (Constants.DEBUG) Log.e("MyFragment", response + "");
                NewsCallback callback = new Gson().fromJson(response, NewsCallback.class);
                if ("0".equals(callback.getStatus().getCode())) {
                    if (mListView.getFootType() == 0) {
                        mListView.setFooterView(2);
                    }
                    isUpload = false;
                    isLoading = false;
                    int size = mData.size();
                    // Pages are appended at the end.
                    mData.addAll(size, callback.getData());

                    // An empty page switches the footer to state 1 and posts no message, so
                    // nothing is redrawn and nextTime stays as it was.
                    if (callback.getData().size() == 0) {
                        mListView.setFooterView(1);
                    } else {
                        // Only the first page, while nextTime is still empty, is cached: its
                        // arrival time and raw JSON are what loadData checks for freshness and
                        // replays.
                        if ("".equals(nextTime)) {
                            SharedPrefs.putLong(getActivity(), "news_" + AID, System.currentTimeMillis());
                            DBUtils.getInstance(getActivity()).getNewsJsonDao().insertOrReplace(new NewsJson(AID, response));


                        }
                        // nextTime moves forward only when the server gives a value other than
                        // "0"; otherwise the next onUpload sends the old cursor again.
                        if (!"0".equals(callback.getNext().getNext_time())) {
                            nextTime = callback.getNext().getNext_time();
                        }

                        // put the cached ads of this channel back at their positions
                        List<CacheAdBean> cacheList = Constants.getAD_CACHE_LIST();
                        // Each cached ad goes back at its recorded index when that index lies
                        // inside the list and does not already hold an ad. For example, an ad
                        // cached at 10 with 20 rows now present is inserted at 10 and the news row
                        // there moves to 11; an ad cached at 25 is skipped until the list grows
                        // past it.
                        if (cacheList != null && cacheList.size() > 0) {
                            for (CacheAdBean cachedAd : cacheList) {
                                if (cachedAd.getItemId() == mItem.getPos()) {
                                    if (cachedAd.getPosId() < mData.size()) {
                                        if (!(mData.get(cachedAd.getPosId()) instanceof NativeAdHolder)) {
                                            mData.add(cachedAd.getPosId(), cachedAd.getNativeADDataRef());
                                        }
                                    }
                                }
                            }
                        }
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    // a failed status frees the next page as a failed request does
                    onError(null, null);
                }
            }
        };

        // The channel's folder name picks the adapter constructor; only the video channel gets ad
        // mode 1 here, and loadData may set the mode again.
        if ("news_image".equals(mItem.getFoldername())) {
            mAdapter = new NewsAdapter(true, getActivity());
        } else if ("news_video".equals(mItem.getFoldername())) {
            mAdapter = new NewsAdapter(getActivity(), 1);
            mAdapter.setAdMode(1);
        } else if ("news_recommend".equals(mItem.getFoldername())) {
            mAdapter = new NewsAdapter(getActivity(), 99);
        } else {
            mAdapter = new NewsAdapter(getActivity());
        }

        // The adapter is attached before mData exists; mData is created right after, so the
        // callbacks and listeners rely on initData having run.
        mListView.setAdapter(mAdapter, getActivity());
        mListView.setFooterView(2);
        mListView.daoClear();
        mData = new ArrayList();
        hasInit = true;

    }

    @Override
    public void setListener() {
        // Through the library's PauseOnScrollListener, image loading keeps running during a slow
        // scroll and pauses during a fling; the inner listener only checks ad exposure.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (mAdapter != null) {
                    int firstPos = firstVisibleItem;
                    // Only the first and last visible positions are checked: firstVisibleItem 3
                    // with 5 visible rows checks 3 and 7, and an ad at 5 is not checked here.
                    int endPos = firstPos + visibleItemCount - 1;
                    if (mAdapter.isAdPosition(firstPos)) {
                        checkExposure(firstPos);
                    }
                    if (mAdapter.isAdPosition(endPos)) {
                        checkExposure(endPos);
                    }

                }
            }
        }));
        mListView.setOnUpLoadListener(new UploadListView.OnUpLoadListener() {
            @Override
            public void onUpload() {
                // The non-short-circuit & still yields true only when no refresh or page request
                // is pending; the footer enters state 0 and the current nextTime cursor is sent.
                if (!isLoading & !isUpload & !isRefreshing) {
                    isUpload = true;
                    mListView.setFooterView(0);
                    NetUtils.nextNews(getActivity(), AID, nextTime, mNextNews);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ClickBean is a shared one-shot gate: a click closes it, and only the ad branch
                // and type 5 reopen it here; the other types leave it closed.
                if (ClickBean.getInstance().canClick()) {
                    ClickBean.getInstance().setCanClick(false);
                } else {
                    return;
                }
                if (mData.get(position) instanceof NativeAdHolder) {
                    NativeAdHolder adHolder = (NativeAdHolder) mData.get(position);
                    // Ad clicks are forwarded to the SDK with the clicked view.
                    adHolder.getNativeAd().onClicked(view);
                    ClickBean.getInstance().setCanClick(true);
                } else {

                    NewsEntity entity = (NewsEntity) mData.get(position);
                    // A row is marked read once: the flag on the entity, a ReadNews row keyed by
                    // its aid, and the adapter's view of that row.
                    if (!entity.isSelect()) {
                        entity.setSelect(true);
                        DBUtils.getInstance(getActivity()).getReadNewsDao().insertOrReplace(new ReadNews(entity.getAid()));
                        mAdapter.updateReadState(mListView, entity.getId());
                    }
                    Intent intent;
                    int playPos;
                    Bundle bundle;
                    // Types 0 to 2 open an article, 3 and 8 open image screens with different
                    // labels, 4 opens video, and 6 and 7 open the joke screen with isJoke false or
                    // true; type 5 and any other value open nothing. Screens opened with request
                    // code 1 return "pos" to onActivityResult.
                    switch (entity.getType()) {
                        case 0:
                        case 1:
                        case 2:
                            ActivityUtil.startArticleDetailActivity(getActivity(), entity);
                            break;
                        case 3:
                            ActivityUtil.startImgsDetailActivity(getActivity(), entity, "news_image");
                            break;
                        case 4:
                            // The adapter supplies this row's current playback position, which is
                            // passed on as "seek".
                            playPos = mAdapter.getPlayerPosition(mListView, entity.getId());
                            intent = new Intent(getActivity(), VideoDetailActivity.class);
                            bundle = new Bundle();
                            bundle.putSerializable("entity", entity);
                            bundle.putInt("seek", playPos);
                            // The list position travels with the entity and comes back in
                            // onActivityResult to find the row again.
                            bundle.putInt("pos", position);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                            JCVideoPlayer.r();
                            break;
                        case 5:
                            ClickBean.getInstance().setCanClick(true);
                            break;
                        case 6:
                            intent = new Intent(getActivity(), JokeDetailActivity.class);
                            bundle = new Bundle();
                            bundle.putSerializable("entity", entity);
                            bundle.putBoolean("isJoke", false);
                            bundle.putInt("pos", position);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                            break;
                        case 7:
                            intent = new Intent(getActivity(), JokeDetailActivity.class);
                            bundle = new Bundle();
                            bundle.putSerializable("entity", entity);
                            bundle.putBoolean("isJoke", true);
                            bundle.putInt("pos", position);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                            break;
                        case 8:
                            ActivityUtil.startImgsDetailActivity(getActivity(), entity, "beauty");
                            break;
                    }
                }
            }
        });
        // Retry after loadData showed the no-network view: when online it loads again and shows
        // the placeholder until rows arrive; when offline it only shows a toast.
        noNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
                    loadData();
                    noNet.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_net_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onSelect() {
    }

    @Override
    public void loadData() {
        // Nothing loads until the fragment has been shown once; setUserVisibleHint sets canLoad.
        if (!canLoad) {
            return;
        }
        // The folder name sets up the ads. The news_ channels that call initNativeAd use SDK
        // native ads in mode 2 with interval 10. news_entertainment, the dz_ channels and the
        // default use mode 1, and dz_index keeps the adapter's own interval. A null folder name
        // throws NullPointerException in this string switch.
        switch (mItem.getFoldername()) {
            case "news_society":


                initNativeAd(10);
                break;
            case "news_entertainment":
                mAdapter.setAdMode(1);
                mAdapter.setAdInterval(7);
                break;
            case "news_sports":

                initNativeAd(10);
                break;
            case "news_recommend":

                initNativeAd(10);
                break;
            case "news_tech":

                initNativeAd(10);
                break;
            case "news_finance":

                initNativeAd(10);
                break;
            case "news_history":

                initNativeAd(10);
                break;
            case "news_story":

                initNativeAd(10);
                break;
            case "news_discovery":

                initNativeAd(10);
                break;
            case "news_photography":

                initNativeAd(10);
                break;
            case "news_car":

                initNativeAd(10);
                break;
            case "news_baby":

                initNativeAd(10);
                break;
            case "news_hot":

                initNativeAd(10);
                break;
            case "news_military":

                initNativeAd(10);
                break;
            case "news_food":

                initNativeAd(10);
                break;
            case "news_travel":

                initNativeAd(10);
                break;
            case "news_fashion":

                initNativeAd(10);
                break;
            case "news_regimen":

                initNativeAd(10);
                break;
            case "dz_index":
                mAdapter.setAdMode(1);
                break;
            case "dz_beauty":
                mAdapter.setAdInterval(2);
                mAdapter.setAdMode(1);
                break;
            case "dz_jokes":
                mAdapter.setAdInterval(5);
                mAdapter.setAdMode(1);
                break;
            case "dz_image":
                mAdapter.setAdInterval(3);
                mAdapter.setAdMode(1);
                break;
            default:

                mAdapter.setAdMode(1);
                mAdapter.setAdInterval(9);
                break;
        }
        // reload from network when the cache is older than one hour, otherwise read it from the database
        if (System.currentTimeMillis() - SharedPrefs.getLong(getActivity(), "news_" + AID, 0L) > 3600000) {
            // The stored stamp defaults to 0, so a channel never loaded is always stale; a stamp
            // from 90 minutes ago gives 5,400,000 ms, over the 3,600,000 ms hour. When online, the
            // request goes out, both cached replies are deleted and the stamp is renewed at once.
            // If the request then fails, the next call finds no cached rows and asks the network
            // again.
            if (!"OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
                NetUtils.nextNews(getActivity(), AID, nextTime, mNextNews);
                DBUtils.getInstance(getActivity()).getNewsJsonDao().deleteByKey(AID);
                DBUtils.getInstance(getActivity()).getTopNewsJsonDao().deleteByKey(AID);
                SharedPrefs.putLong(getActivity(), "news_" + AID, System.currentTimeMillis());
                // For the video channel, the "news_video_sub" preference is reset to empty
                // whenever a fresh first page is requested.
                if ("news_video".equals(mItem.getFoldername())) {
                    SharedPrefs.putString(getActivity(), "news_video_sub", "");
                }
            } else {
                // Stale and offline: the no-network view replaces the placeholder and nothing is
                // requested.
                noNet.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
            }
        } else {
            if (Constants.DEBUG)
                Log.e("MyFragment", "load database:" + mItem.getCatname() + "  " + mItem.getFoldername());
            List<NewsJson> results = DBUtils.getInstance(getActivity()).getNewsJsonDao().queryBuilder()
                    .where(NewsJsonDao.Properties.Id.eq(AID)).build().list();
            // No cached first page means a network request, even though the stamp said the cache
            // was fresh.
            if (results == null || results.size() <= 0) {
                NetUtils.nextNews(getActivity(), AID, nextTime, mNextNews);
                if ("news_video".equals(mItem.getFoldername())) {
                    SharedPrefs.putString(getActivity(), "news_video_sub", "");
                }
                SharedPrefs.putLong(getActivity(), "news_" + AID, System.currentTimeMillis());

            } else {
                // The stored first page is replayed as if it had just arrived, and footer, flags
                // and nextTime are set from it; here a next_time of "0" is taken as is, unlike in
                // mNextNews.
                NewsCallback callback = new Gson().fromJson(results.get(0).getJson(), NewsCallback.class);
                if (mListView.getFootType() == 0) {
                    mListView.setFooterView(2);
                }
                isUpload = false;
                isLoading = false;

                nextTime = callback.getNext().getNext_time();
                mData.addAll(callback.getData());
                List<TopNewsJson> topNewsJsons = DBUtils.getInstance(getActivity()).getTopNewsJsonDao().queryBuilder()
                        .where(TopNewsJsonDao.Properties.Id.eq(AID)).build().list();

                if (topNewsJsons != null && topNewsJsons.size() > 0) {
                    NewsCallback topNews = new Gson().fromJson(topNewsJsons.get(0).getJson(), NewsCallback.class);
                    for (NewsEntity entity : topNews.getData()) {
                        if (!containNews(entity)) {
                            // Rows from the last refresh reply that are not already in the list,
                            // by aid, go just before the replayed page and keep their order. For
                            // example, with a 20-row page the first top row goes to 0 (size 21),
                            // the next to 21 - 20 = 1, and so on.
                            mData.add(mData.size() - callback.getData().size(), entity);
                        }
                    }
                }
                if (!mPtr.isEnabled()) mPtr.setEnabled(true);

                // Only logs the stored video subscription value; nothing else reads it here.
                if (!SharedPrefs.getString(getActivity(), "news_video_sub", "").equals("") && "news_video".equals(mItem.getFoldername())) {
                    if (Constants.DEBUG)
                        Log.e("MyFragment", "change:" + SharedPrefs.getString(getActivity(), "news_video_sub", ""));
                }
                // Cached ads for this channel go back in the same way as in mNextNews.
                List<CacheAdBean> cacheList = Constants.getAD_CACHE_LIST();
                if (cacheList != null && cacheList.size() > 0) {
                    for (CacheAdBean cachedAd : cacheList) {
                        if (cachedAd.getItemId() == mItem.getPos()) {
                            if (cachedAd.getPosId() < mData.size()) {
                                if (!(mData.get(cachedAd.getPosId()) instanceof NativeAdHolder)) {
                                    mData.add(cachedAd.getPosId(), cachedAd.getNativeADDataRef());
                                }
                            }
                        }
                    }
                }
                // Message 4 hands the list to the adapter and also scrolls to the top, unlike
                // message 1, which the network replies use.
                mHandler.sendEmptyMessage(4);

            }
        }
    }

    /**
     * Builds a new SDK native ad object for initNativeAd; its listener places each loaded ad into
     * mData at the position of the next holder queued on the item.
     */
    public IFLYNativeAd getNatiAd() {
        return new IFLYNativeAd(getActivity(), "IFLY_AD_UNIT_ID_PLACEHOLDER", new IFLYNativeListener() {
            @Override
            public void onConfirm() {


            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onADLoaded(final List<NativeADDataRef> adList) {
                // only place the ad when this channel is the one currently shown
                if (adList.size() > 0 && ((MainActivity) getActivity()).getNewsFragment().getCurrentPos() == mItem.getPos()) {

                    // Each loaded ad uses up the next holder queued on the item and takes only the
                    // first ad of the list. When another channel is current, the ad is only logged
                    // and the holder stays queued; the activity is cast to MainActivity to read
                    // that position.
                    final NativeAdHolder adHolder = (NativeAdHolder) mItem.getIflyAds().remove();
                    adHolder.setNativeAd(adList.get(0));
                    Log.e("MyFragment", "name:" + mItem.getCatname());

                    // The holder's position may equal the list size, which appends; a larger
                    // position drops the ad without caching it. A placed ad is also added to the
                    // shared cache under this item's position, so page loads and database replays
                    // can put it back.
                    if (mData.size() >= adHolder.getPosition()) {
                        mData.add(adHolder.getPosition(), adHolder);
                        CacheAdBean cacheAdBean = new CacheAdBean();
                        cacheAdBean.setItemId(mItem.getPos());
                        cacheAdBean.setNativeADDataRef(adHolder);
                        cacheAdBean.setPosId(adHolder.getPosition());
                        Constants.addAdCache(cacheAdBean);
                        mAdapter.notifyDataSetChanged();
                        // Each placed ad adds its own layout listener, which stays registered and
                        // retries exposure on every layout; checkExposure does nothing once the
                        // holder is marked loaded.
                        mListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                Log.i("MyCol", "view.visiable=" + v.getVisibility());
                                checkExposure(adHolder.getPosition());
                            }
                        });

                    }
                    Log.e("MyCol", "onADLoaded");
                } else {
                    Log.e("MyCol", "NOADReturn  item pos:" + mItem.getPos() + "  curPos:" + ((MainActivity) getActivity()).getNewsFragment().getCurrentPos());
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                // A failed request also uses up the next queued holder and records its position as
                // false in the item's requested map; any exception from this is caught and logged.
                try {
                    NativeAdHolder adHolder = (NativeAdHolder) mItem.getIflyAds().remove();
                    mItem.getRequested().put(adHolder.getPosition(), false);
                    Log.e("MyCol", adError.getErrorCode() + adError.getErrorDescription());
                } catch (Exception e) {
                    Log.e("MyFragment", "first ad fail");
                }
            }
        });
    }

    /**
     * Switches the adapter to SDK native ads (mode 2) with a fresh ad object, this item as host,
     * divider mode 0 and the given interval, and hands the adapter this fragment; every caller in
     * this class passes 10.
     */
    private void initNativeAd(final int interval) {
        IFLYNativeAd iflyNativeAd = getNatiAd();


        mAdapter.setAdMode(2);
        mAdapter.setNativeAd(iflyNativeAd);
        mAdapter.setHost(mItem);
        mAdapter.setDividerMode(0);

        mAdapter.setAdInterval(interval);

        mAdapter.setFragment(this);

    }

    /**
     * When rows are shown but the cached first page is older than an hour and the device is
     * online, the list is emptied and fetched again from the first page; message 1 from mNextNews
     * later hides the placeholder and shows the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mData != null && mData.size() > 0) {
            if ((System.currentTimeMillis() - SharedPrefs.getLong(getActivity(), "news_" + AID, 0L)) > 3600000 && !"OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
                mData.clear();
                nextTime = "";
                DBUtils.getInstance(getActivity()).getNewsJsonDao().deleteByKey(AID);
                DBUtils.getInstance(getActivity()).getTopNewsJsonDao().deleteByKey(AID);
                mNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                NetUtils.nextNews(getActivity(), AID, nextTime, mNextNews);
                SharedPrefs.putLong(getActivity(), "news_" + AID, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video channels call the player's r() on pause, as they also do when hidden and before
        // opening the video screen.
        if ("news_video".equals(mItem.getFoldername())) {
            JCVideoPlayer.r();
        }
    }

    /**
     * The first time the fragment becomes visible, loading is enabled, and loadData runs right
     * away only if initData has already run; later visibility changes never reload. mItem is
     * checked for null because this may be called before onCreate.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (!canLoad) {
                canLoad = true;
                if (hasInit) {
                    loadData();
                }
            }
        } else {
            if (mItem != null && "news_video".equals(mItem.getFoldername())) {
                JCVideoPlayer.r();
            }
        }
        if (mItem != null) {
            Log.e("MyFragment", "item pos:" + mItem.getPos() + " item name:" + mItem.getFoldername());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Linear scan for a NewsEntity with the same aid; ad holders are skipped, and an empty or null
     * list gives false.
     */
    private boolean containNews(NewsEntity entity) {
        boolean result = false;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof NewsEntity) {
                    NewsEntity row = (NewsEntity) mData.get(i);
                    if (entity.getAid().equals(row.getAid())) {

                        return true;
                    }
                }

            }
        }
        return result;
    }

    /**
     * Only request code 1 is handled, which this class uses for the video and joke screens. Result
     * code 100 replaces the row at the returned position with the returned entity; any result then
     * refreshes that row's collected state. A position that no longer holds a NewsEntity throws
     * inside the try and is only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data == null)
                return;
            try {
                if (data.getExtras() != null) {
                    int pos = data.getExtras().getInt("pos", -1);
                    NewsEntity entity = (NewsEntity) data.getExtras().getSerializable("entity");
                    if (pos != -1) {
                        if (resultCode == 100)
                            mData.set(pos, entity);
                        mAdapter.updateCollectState(mListView, ((NewsEntity) mData.get(pos)).getId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static handler that holds the fragment through a WeakReference, so pending messages don't
     * keep the fragment alive. Message 2 hides the refresh hint, 1 and 4 push mData to the
     * adapter, and 99 clears canPerfromBannerClick.
     */
    static class InnerHandler extends Handler {
        private WeakReference<MyFragment> weakReference;

        public InnerHandler(MyFragment fragment) {
            weakReference = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MyFragment fragment = weakReference.get();
            switch (msg.what) {
                case 2:
                    try {
                        // Loads the translate_top animation and hides the hint when it ends; any
                        // failure is printed.
                        Animation hideHint = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.translate_top);
                        hideHint.setAnimationListener(new Animation.AnimationListener() {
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
                        fragment.mTvHint.startAnimation(hideHint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 1:
                    try {
                        // Only the dz_ channels carry collection and vote marks, and only for a
                        // logged-in user.
                        if ("dz_jokes".equals(fragment.mItem.getFoldername())
                                || "dz_jokes".equals(fragment.mItem.getFoldername())
                                || "dz_beauty".equals(fragment.mItem.getFoldername())
                                || "dz_index".equals(fragment.mItem.getFoldername())
                                || "dz_image".equals(fragment.mItem.getFoldername())) {
                            if (msg.what == 1) {
                                Log.e("InnerHandler", "here:" + fragment.mItem.getFoldername());
                            }
                            User user = AccountManager.getInstance(fragment.getActivity()).getUser();
                            if (user != null) {
                                // mark collected items and up/down votes of the logged-in user
                                List<MyCol> results = DBUtils.getInstance(fragment.getActivity()).getMyColDao().queryBuilder().list();
                                // All collection and vote rows are read once per message and then
                                // matched row by row, so the cost grows with list length times
                                // stored records.
                                List<UD> upDownStates = DBUtils.getInstance(fragment.getActivity()).getUDDao().queryBuilder().list();
                                for (int i = 0; i < fragment.mData.size(); i++) {
                                    if (fragment.mData.get(i) instanceof NewsEntity) {
                                        NewsEntity news = ((NewsEntity) fragment.mData.get(i));
                                        // A row is marked collected when a MyCol with this user's
                                        // id and the row's id exists; the vote state is set on
                                        // every row, as -1 when none is stored.
                                        if (has(results, new MyCol(String.valueOf(user.getId()), String.valueOf(news.getId())))) {
                                            if (Constants.DEBUG) Log.e("InnerHandler", "has col");
                                            news.setHasCol(true);
                                        }
                                        news.setUDState(getUdState(upDownStates, news, String.valueOf(user.getId())));
                                    }
                                }
                            }

                        }
                        // The adapter is given mData each time before it is notified.
                        fragment.mAdapter.setEntities(fragment.mData);
                        if (msg.what == 4) {
                            // Message 4, from the database replay, also clears the list view's
                            // state and scrolls to the top.
                            fragment.mListView.daoClear();
                            fragment.mAdapter.notifyDataSetChanged();
                            fragment.mListView.setSelection(0);
                        } else {
                            fragment.mAdapter.notifyDataSetChanged();
                        }

                        // The placeholder shown while the first page loads gives way to the list
                        // once rows are pushed.
                        if (fragment.mNoData.getVisibility() == View.VISIBLE) {
                            fragment.mNoData.setVisibility(View.GONE);
                            fragment.mListView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 99:
                    fragment.canPerfromBannerClick = false;

                    break;

            }
        }

        /**
         * Returns this user's stored vote for the entity, matching the vote's aid against the
         * entity id as text: entity id 42 and uid "7" match a UD with aid "42" and uid "7", and
         * its udstate is returned parsed as an int. No list or no match gives -1; a non-numeric
         * udstate throws NumberFormatException, which the caller's try catches.
         */
        private int getUdState(List<UD> upDownStates, NewsEntity entity, String uid) {
            if (upDownStates == null || upDownStates.size() < 1) return -1;
            for (UD vote : upDownStates) {
                if (vote.getAid().equals(String.valueOf(entity.getId()))) {
                    if (vote.getUid().equals(uid)) {
                        return Integer.valueOf(vote.getUdstate());
                    }
                }
            }
            return -1;
        }

        /**
         * True when a stored collection has the same uid and aid as the probe, which is built from
         * the user id and the news id; a null or empty list gives false.
         */
        private boolean has(List<MyCol> collections, MyCol myCol) {
            if (collections == null || collections.size() < 1) return false;
            for (MyCol saved : collections) {
                if (saved.getUid().equals(myCol.getUid())) {
                    if (saved.getAid().equals(myCol.getAid())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
