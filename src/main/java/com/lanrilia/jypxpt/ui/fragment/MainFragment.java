/*
 * Builds the home screen from four independently loaded sections: a banner carousel with a single
 * recommend image, a five-column category menu, a two-column recommended-course grid and a paged
 * nearby-course list. initView wires the views and adapters and registers for EventBus events.
 * onResume asks for fine location and, if it is granted, starts a single AMap fix.
 * onLocationChanged saves the coordinates to AppConfig and to both request objects, seeds the
 * saved county and city when none are stored, then calls refreshData, which fires all four loads.
 * A posted "EVENT_CITY_CHANGED_SUCCESS" string updates the city label and the nearby request's
 * city, then reloads; pageindex and isLastPage hold the nearby list's paging state between calls.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnorex.base.utils.AppUtils;
import com.belnorex.base.utils.DensityUtil;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.RecommendOrgAdapter;
import com.lanrilia.jypxpt.adapter.StudyAdapter;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.BannerEntity;
import com.lanrilia.jypxpt.entity.CourseOrgEntity;
import com.lanrilia.jypxpt.entity.RecommentCourseEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.entity.bean.Banner;
import com.lanrilia.jypxpt.entity.request.NearOrgRequest;
import com.lanrilia.jypxpt.entity.request.RecommendOrgRequest;
import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;
import com.lanrilia.jypxpt.entity.vo.RecommentCourseVo;
import com.lanrilia.jypxpt.event.TypeEvent;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.AllTypeActivity;
import com.lanrilia.jypxpt.ui.activity.BrowserActivity;
import com.lanrilia.jypxpt.ui.activity.ConversationActivity;
import com.lanrilia.jypxpt.ui.activity.MainActivity;
import com.lanrilia.jypxpt.ui.activity.OrganizationDetailActivity;
import com.lanrilia.jypxpt.ui.activity.SearchActivity;
import com.lanrilia.jypxpt.ui.activity.SelectCityActivity;
import com.lanrilia.jypxpt.ui.activity.StudyActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CourseDetailActivity;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener {

    /**
     * The bound view fields are assigned by MainFragment_ViewBinding from the inflated layout and
     * set back to null by its unbind.
     */
    @BindView(R.id.layout_search)
    RelativeLayout layout_search;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.banner_ads)
    BGABanner banner_ads;
    @BindView(R.id.list_menu)
    RecyclerView list_menu;
    @BindView(R.id.iv_recommend)
    ImageView iv_recommend;
    @BindView(R.id.rlv_recommendedOrgList)
    RecyclerView rlvRecommendedOrgList;
    @BindView(R.id.tv_city)
    TextView cityTV;
    @BindView(R.id.see_more)
    TextView seeMore;

    private MenuAdapter menuAdapter;
    private RecommendOrgAdapter recommendOrgAdapter;
    /**
     * Only its lat and lng are set in this class, in onLocationChanged; findRecommendCourseList
     * sends it as is, so before any fix it goes out without coordinates set here.
     */
    private RecommendOrgRequest recommendOrgRequest = new RecommendOrgRequest();
    /**
     * The same list instance handed to recommendOrgAdapter; the grid click handler indexes it by
     * position, so the two must stay in step. Null until the first successful load.
     */
    private List<RecommentCourseVo> recommentCourselist;

    @BindView(R.id.rlv_nearbyOrgList)
    RecyclerView rlvNearByOrgList;

    /**
     * Next page to request for the nearby list, starting at 1; it advances only after a full page
     * of 20 arrives.
     */
    private int pageindex = 1;
    /**
     * Set once a page returns fewer than 20 items; getData then stops requesting until
     * refreshNearData clears it.
     */
    private boolean isLastPage = false;
    private StudyAdapter adapter;

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Carries the city name (taken from the county preference), coordinates and page number for
     * the nearby query.
     */
    private NearOrgRequest nearOrgRequest = new NearOrgRequest();

    /**
     * Shown as the nearby list's empty view when page 1 returns no items; tapping it reloads from
     * page 1.
     */
    private View notDataView;

    /**
     * Shown as the nearby list's empty view when the request fails; tapping it also reloads from
     * page 1.
     */
    private View errorView;

    /**
     * Every String posted on the default EventBus arrives here, but only the exact city-changed
     * string has any effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String string) {
        if ("EVENT_CITY_CHANGED_SUCCESS".equals(string)) {
            String countyName = (String) PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
            String cityName = (String) PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_CITY, "");
            // The label prefers the saved city and falls back to the county, but the request
            // always gets the county, even when it is empty. Example: county "A", city "" gives
            // label "A" and request city "A".
            cityName = cityName.equals("") ? countyName : cityName;
            cityTV.setText(cityName);
            nearOrgRequest.setCityName(countyName);
            refreshData();
        }
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so city-changed events are received for
        // the fragment's whole life.
        EventBus.getDefault().register(this);

        String countyName = (String) PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
        String cityName = (String) PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_CITY, "");
        // Falls back from city to county, then to the "选择城市" prompt when both are empty; the
        // request still takes the county, which may be "".
        cityName = cityName.equals("") ? (!countyName.equals("") ? countyName : "选择城市") : cityName;
        nearOrgRequest.setCityName(countyName);

        cityTV.setText(cityName);

        banner_ads.setDelegate(new BGABanner.Delegate<RelativeLayout, Banner>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, Banner model, int position) {
                Bundle bundle = new Bundle();
                // A link type of 1 opens the trimmed URL in BrowserActivity; any other value opens
                // the course detail using the banner's course id.
                if (model.getLinkType() == 1) {
                    bundle.putString(AppKeyManager.EXTRA_URL, model.getLinkUrl().trim());
                    jumpActivity(BrowserActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putInt(AppKeyManager.EXTRA_ID, model.getCourseId());
                    bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                    jumpActivity(CourseDetailActivity.class, bundle);
                }
            }
        });

        //设置广告条数据
        banner_ads.setAdapter(new BGABanner.Adapter<RelativeLayout, Banner>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, Banner model, int position) {
                // Each page uses the item_banner_ads layout passed to setData in findBanner; the
                // picture URL is loaded center-cropped with no fade.
                ImageView ads = (ImageView) itemView.findViewById(R.id.iv_ads);
                Glide.with(mContext)
                        .load(model.getPicUrl())
                        .dontAnimate()
                        .centerCrop()
                        .into(ads);
            }
        });

        // Five menu items per row; the extra "更多" entry added in getFirstType takes one of these
        // cells.
        list_menu.setLayoutManager(new GridLayoutManager(mContext, 5));
        list_menu.setNestedScrollingEnabled(false);
        menuAdapter = new MenuAdapter();
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TypeEntity.ListBean listBean = (TypeEntity.ListBean) adapter.getData().get(position);
                // Id 0 marks the "更多" entry appended in getFirstType and opens AllTypeActivity;
                // any server entry with id 0 would do the same. Other types are passed whole,
                // serialized, to StudyActivity.
                if (listBean.getId() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(AppKeyManager.EXTRA_STUDY, true);
                    jumpActivity(AllTypeActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AppKeyManager.EXTRA_TYPE_ENTITY, listBean);
                    jumpActivity(StudyActivity.class, bundle);
                }
            }
        });
        list_menu.setAdapter(menuAdapter);

        //推荐机构列表
        rlvRecommendedOrgList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rlvRecommendedOrgList.setNestedScrollingEnabled(false);

        // 20dp is converted to pixels once and used as both the horizontal and vertical gap of the
        // two-column grid.
        int spacing = DensityUtil.dip2px(getActivity(), 20);
        recommendOrgAdapter = new RecommendOrgAdapter(new ArrayList<RecommentCourseVo>());
        rlvRecommendedOrgList.setAdapter(recommendOrgAdapter);
        rlvRecommendedOrgList.addItemDecoration(AppUtils.getRecyclerViewGridDivider(2, Color.WHITE, spacing, spacing, false, false, true));

        recommendOrgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads from recommentCourselist rather than the adapter; this works because
                // setNewData receives that same list.
                bundle.putInt(AppKeyManager.EXTRA_ID, recommentCourselist.get(position).getId());
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                jumpActivity(CourseDetailActivity.class, bundle);
            }
        });

        // 附近
        rlvNearByOrgList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvNearByOrgList.setNestedScrollingEnabled(false);

        cityTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                startActivity(intent);
            }
        });


        // Inflated against the list's parent only for layout params (attachToRoot false); the
        // adapter attaches it later through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rlvNearByOrgList.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshNearData();
            }
        });

        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rlvNearByOrgList.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshNearData();
            }
        });

        adapter = new StudyAdapter(new ArrayList<CourseOrgVo>(), getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id passed on is the item's course id, with detail type 1, the same as the
                // recommended grid uses.
                CourseOrgVo entity = (CourseOrgVo) adapter.getData().get(position);
                Log.e("________+", "onItemClick: " + entity.getCourseId());
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, entity.getCourseId());
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                jumpActivity(CourseDetailActivity.class, bundle);
            }
        });

        rlvNearByOrgList.setAdapter(adapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The permission is asked again on every resume. Within this class, loads start only from
        // a location fix or a city-changed event, so a denial leaves the sections unloaded until
        // such an event arrives.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startLocation();
                        }
                    }
                });

    }

    /**
     * Resets paging and loads page 1; used by the empty and error views and by refreshData.
     */
    public void refreshNearData() {
        pageindex = 1;
        isLastPage = false;
        getData();
    }

    private void getData() {

        // Past the last page no request is made; the adapter is only told there is nothing more to
        // load.
        if (isLastPage) {
            adapter.loadMoreEnd();
            return;
        }

        // The page is captured so the callback works on the page it actually asked for, even if
        // pageindex has changed by the time the response arrives.
        final int requestPage = pageindex;
        nearOrgRequest.setPage(requestPage);
        Api.findCourseNearOrgList(getActivity(), nearOrgRequest, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult entity) {

                CourseOrgEntity courseOrgEntity = (CourseOrgEntity) entity;
                List<CourseOrgVo> courseOrgEntityList = courseOrgEntity.getList();
                // Page 1 replaces the list's contents (an empty page 1 clears it and shows
                // notDataView); later pages are appended.
                if (requestPage == 1) {
                    if (courseOrgEntityList.size() == 0) {
                        adapter.setNewData(new ArrayList<CourseOrgVo>());
                        adapter.setEmptyView(notDataView);
                    } else {
                        adapter.setNewData(courseOrgEntityList);
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.addData(courseOrgEntityList);
                    adapter.loadMoreComplete();
                }

                // 20 is taken as the page size. Example: 20 items on page 1 sets pageindex to 2; 7
                // items on page 2 set isLastPage. A full final page costs one more request, which
                // returns 0 items and then ends paging.
                if (courseOrgEntityList.size() < 20) {
                    isLastPage = true;
                    adapter.loadMoreEnd();
                } else {
                    pageindex = requestPage + 1;
                }
            }

            @Override
            public void onFailed(String message) {
                // The adapter shows the empty view in place of items, so the error view appears
                // only while the list holds no data.
                adapter.setEmptyView(errorView);
            }
        }, CourseOrgEntity.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if startLocation has run, which needs the permission to have been
        // granted.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

        EventBus.getDefault().unregister(this);
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // Every resume builds a new client, so the previous one is stopped and destroyed first.
        if (null != mlocationClient) {
            mlocationClient.stopAssistantLocation();
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Bound to the host activity, with this fragment as listener; options are set before
        // startLocation so that the single-fix mode applies.
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = getDefaultOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored, and a failed fix is only logged, so neither triggers a reload.
        if (null != aMapLocation) {
            //判断当前是否定位成功
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                Log.e("daxiang", "lat : " + aMapLocation.getLatitude() + ", lng : " + aMapLocation.getLongitude() +
                        ", city : " + aMapLocation.getCity() + ", address : " + aMapLocation.getAddress());
                String countyName = (String) PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
                // Only when no county is saved yet: the county preference takes getCity and the
                // city preference takes getDistrict, then the posted event updates the label and
                // the nearby request.
                if (TextUtils.isEmpty(countyName)) {
                    PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_SELECT_COUNTY, aMapLocation.getCity());
                    PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_SELECT_CITY, aMapLocation.getDistrict());
                    countyName = aMapLocation.getCity();
                    EventBus.getDefault().post("EVENT_CITY_CHANGED_SUCCESS");
                }

                // Kept in the AppConfig singleton as well as in the two requests below.
                AppConfig.getInstance().setLat(aMapLocation.getLatitude());//纬度
                AppConfig.getInstance().setLng(aMapLocation.getLongitude());//经度
                AppConfig.getInstance().setAddress(aMapLocation.getAddress());

                recommendOrgRequest.setLat(aMapLocation.getLatitude());
                recommendOrgRequest.setLng(aMapLocation.getLongitude());

                nearOrgRequest.setLat(aMapLocation.getLatitude());
                nearOrgRequest.setLng(aMapLocation.getLongitude());

                if (null != nearOrgRequest.getCityName()) {
                    nearOrgRequest.setCityName(countyName);
                }

                // Reloads all four sections with the new coordinates.
                refreshData();

            } else {
                //定位失败
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // A single high-accuracy fix without GPS priority, with reverse geocoding so that getCity,
        // getDistrict and getAddress are filled, and a 30 s network timeout. setLocationProtocol
        // is static, so it applies to every client in the process.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(5 * 60 * 1000);//定位间隔5分钟
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求的协议使用HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    @Override
    protected void initListeners() {

        seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the fragment to be hosted by MainActivity; any other host
                // throws ClassCastException. Tab 1 is the tab it switches to.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.doChangeTab(1);
            }
        });
        // Search and message taps go to this fragment's onClick, which switches on the view id.
        layout_search.setOnClickListener(this);
        iv_message.setOnClickListener(this);
    }


    /**
     * The four calls are independent and asynchronous; their results may arrive in any order, and
     * each updates only its own section.
     */
    public void refreshData() {

        findRecommendCourseList();

        refreshNearData();

        findBanner();
        getFirstType();
    }

    private void findBanner() {

        // Banner type 1 fills the carousel; a null or empty list keeps the banners already shown,
        // and failures are silent.
        Api.findBanner(mContext, 1, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                BannerEntity entity = (BannerEntity) result;
                if (null != entity.getList() && entity.getList().size() > 0) {
                    banner_ads.setData(R.layout.item_banner_ads, entity.getList(), null);
                }
            }

            @Override
            public void onFailed(String message) {
            }


        }, BannerEntity.class);


        // Banner type 2 supplies only its first entry, as the recommend image. Unlike the
        // carousel, a non-URL link opens the organization detail by org id; the click listener is
        // replaced on each load.
        Api.findBanner(mContext, 2, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                final BannerEntity entity = (BannerEntity) result;
                if (null != entity.getList() && entity.getList().size() > 0) {
                    String recommendImageUrl = entity.getList().get(0).getPicUrl();
                    Glide.with(mContext).load(recommendImageUrl).centerCrop().into(iv_recommend);
                    iv_recommend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            Banner banner = entity.getList().get(0);
                            if (banner.getLinkType() == 1) {
                                bundle.putString(AppKeyManager.EXTRA_URL, banner.getLinkUrl().trim());
                                jumpActivity(BrowserActivity.class, bundle);
                            } else {
                                bundle.putInt(AppKeyManager.EXTRA_ID, banner.getOrgId());
                                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                                jumpActivity(OrganizationDetailActivity.class, bundle);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String message) {
            }


        }, BannerEntity.class);

    }


    private void getFirstType() {
        // The server's list is shown with the local "更多" item (id 0) appended at the end; failures
        // leave the menu as it was.
        Api.findType(getActivity(), 5, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                TypeEntity entity = (TypeEntity) result;
                List<TypeEntity.ListBean> typeMenuList = entity.getList();
                TypeEntity.ListBean bean = new TypeEntity.ListBean();
                bean.setId(0);
                bean.setName("更多");
                bean.setIconUrl("android.resource://com.lanrilia.jypxpt/drawable/2130837800");
                typeMenuList.add(bean);
                menuAdapter.setNewData(typeMenuList);
            }

            @Override
            public void onFailed(String message) {
            }


        }, TypeEntity.class);
    }


    private void findRecommendCourseList() {
        Api.findRecommendOrgList(mContext, recommendOrgRequest, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                Log.e("__________", "onSucceed: __________" + result);
                RecommentCourseEntity entity = (RecommentCourseEntity) result;
                Log.e("__________", "onSucceed: __________" + (entity.getList() == null ? 0 : entity.getList().size()));
                recommentCourselist = entity.getList();
                Log.e("____________", "onSucceed:__________ " + entity.getList());
                // A null list becomes an empty one, so both the adapter and the grid click handler
                // always get a list; a failure only shows the message as a toast.
                if (null == recommentCourselist) {
                    recommentCourselist = new ArrayList<>();
                }
                recommendOrgAdapter.setNewData(recommentCourselist);

            }

            @Override
            public void onFailed(String message) {
                ToastUtil.toast(message);
            }


        }, RecommentCourseEntity.class);


    }


    @Override
    public void onClick(View view) {
        // Ids other than these two do nothing.
        switch (view.getId()) {
            case R.id.layout_search:
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.SEARCH_TYPE, AppKeyManager.SEARCH_TYPE_MAIN);
                jumpActivity(SearchActivity.class, bundle);
                break;
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), ConversationActivity.class));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshTypeData(TypeEvent type) {

    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }


    /**
     * It is an inner class so that convert can call the fragment's getActivity for Glide. It
     * starts with no data and is filled by getFirstType; the icons are circle-cropped.
     */
    public class MenuAdapter extends BaseQuickAdapter<TypeEntity.ListBean, BaseViewHolder> {

        public MenuAdapter() {
            super(R.layout.layout_menu_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeEntity.ListBean item) {
            Glide.with(getActivity())
                    .load(item.getIconUrl())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.iv_menu));
            helper.setText(R.id.tv_menu, item.getName());
        }
    }

}
