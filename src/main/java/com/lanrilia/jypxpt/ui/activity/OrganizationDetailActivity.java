/*
 * Shows one organization's detail page. initView reads the organization id from the launching
 * extras, wires the banner and four adapters, and then starts three requests: the detail, similar
 * organizations and collect status. The detail callback fills the header fields. It rebuilds
 * llContent with up to four inflated sections (course, assemble, partner, coach), each made of a
 * header with a "more" link, at most two item rows and a divider. It then fills ratings, the
 * trimmed comment list, venue photos and up to three videos. Most taps need the stored detail
 * entity; the collect button instead runs on handleType.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.EvaluationAdapter;
import com.lanrilia.jypxpt.adapter.SimilarOrgAdapter;
import com.lanrilia.jypxpt.adapter.VenueAdapter;
import com.lanrilia.jypxpt.adapter.VideoAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CoachCommentItem;
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.CollectEntity;
import com.lanrilia.jypxpt.entity.OrgDetailEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.SimilarOrgEntity;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.vo.OrgDetailVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.mine.CoachDetailActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CourseDetailActivity;
import com.lanrilia.jypxpt.ui.activity.study.AllCoachActivity;
import com.lanrilia.jypxpt.ui.activity.study.AllCourseActivity;
import com.lanrilia.jypxpt.ui.activity.study.AllEvaluationActivity;
import com.lanrilia.jypxpt.ui.activity.study.AllVideoActivity;
import com.lanrilia.jypxpt.utils.RxDataTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jiguang.chat.activity.ChatActivity;

/**
 * Click handling for the fixed header views comes from this class's onClick; rows inflated later
 * get their own anonymous listeners.
 */
public class OrganizationDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Organization id from the launching extras; it is sent with the detail, similar,
     * collect-status and collect-save requests and passed to AllCourseActivity.
     */
    private int id;
    /**
     * Null until the detail request succeeds, and replaced on each success; onClick checks it
     * before reading coordinates, chat target or evaluation data.
     */
    private OrgDetailEntity entity;

    @BindView(R.id.banner_org)
    BGABanner banner_org;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.ratingbar)
    AppCompatRatingBar ratingbar;
    @BindView(R.id.tv_saleNum)
    TextView tv_saleNum;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.layout_evaluation)
    RelativeLayout layout_evaluation;
    @BindView(R.id.tv_commentScore)
    TextView tv_commentScore;
    @BindView(R.id.tv_commentNum)
    TextView tv_commentNum;
    @BindView(R.id.ratingbar2)
    AppCompatRatingBar ratingbar2;
    @BindView(R.id.list_evaluation)
    RecyclerView list_evaluation;
    private EvaluationAdapter evaluationAdapter;
    @BindView(R.id.tv_venue_introduction)
    TextView tv_venue_introduction;
    @BindView(R.id.list_venue)
    RecyclerView list_venue;
    private VenueAdapter venueAdapter;

    @BindView(R.id.list_video)
    RecyclerView list_video;
    private VideoAdapter videoAdapter;
    @BindView(R.id.layout_all_video)
    RelativeLayout layout_all_video;


    @BindView(R.id.list_similar_org)
    RecyclerView list_similar_org;
    private SimilarOrgAdapter similarOrgAdapter;

    @BindView(R.id.layout_similar_org)
    LinearLayout layout_similar_org;

    @Override
    protected int getContentView() {
        return R.layout.activity_organization_detail;
    }

    @Override
    protected void initView() {
        // Read before any request below is sent, because getData, getSimilar and findMyCollectById
        // all send this value.
        id = getIntent().getExtras().getInt(AppKeyManager.EXTRA_ID);
        //展示图片
        banner_org.setAdapter(new BGABanner.Adapter<RelativeLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, String imgUrl, int position) {
                // Each banner page is inflated from item_banner_ads (the layout passed to setData
                // later), so the ImageView is looked up inside that page.
                ImageView iv = itemView.findViewById(R.id.iv_ads);
                GlideApp.with(mContext).load(imgUrl).dontAnimate().centerCrop().into(iv);
            }
        });


        //评价
        list_evaluation.setLayoutManager(new LinearLayoutManager(self));
        // Nested scrolling is turned off on every list here so they scroll with the page rather
        // than on their own.
        list_evaluation.setNestedScrollingEnabled(false);
        evaluationAdapter = new EvaluationAdapter(self);
        list_evaluation.setAdapter(evaluationAdapter);

        //场馆介绍
        list_venue.setLayoutManager(new GridLayoutManager(self, 3));
        list_venue.setNestedScrollingEnabled(false);
        venueAdapter = new VenueAdapter(self);
        list_venue.setAdapter(venueAdapter);

        //视频
        list_video.setLayoutManager(new GridLayoutManager(self, 3));
        list_video.setNestedScrollingEnabled(false);
        videoAdapter = new VideoAdapter(self);
        // Video items are plain URL strings, so the tapped item is cast to String and handed to
        // the player as the "url" extra.
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = (String) adapter.getData().get(position);
                Intent intent = new Intent(self, VideoPlayerActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        list_video.setAdapter(videoAdapter);


        //同类机构
        list_similar_org.setLayoutManager(new GridLayoutManager(self, 3));
        list_similar_org.setNestedScrollingEnabled(false);
        similarOrgAdapter = new SimilarOrgAdapter(self);
        similarOrgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Similar-org items are User objects; tapping one opens another instance of this
                // same activity with that organization's id.
                User bean = (User) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, bean.getId());
                jumpActivity(OrganizationDetailActivity.class, bundle);
            }
        });
        list_similar_org.setAdapter(similarOrgAdapter);

        // Both requests go out only after all adapters are set, so their callbacks can call
        // setNewData without a null adapter.
        getData();
        getSimilar();
    }

    /**
     * The collect button is wired here like the others, but onClick lets it through even while
     * entity is still null.
     */
    @Override
    protected void initListeners() {
        iv_location.setOnClickListener(this);
        iv_chat.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        layout_evaluation.setOnClickListener(this);
        layout_all_video.setOnClickListener(this);
    }

    private void getData() {
        // findMyCollectById is called right after this request is sent, not from its callback, so
        // the two replies can arrive in either order.
        Api.findOrgDetail(self, this.id, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult entity) {
                Log.e("_____oo_____", "onSucceed: =======" + id);
                // Clearing first means a second successful reply rebuilds the sections instead of
                // appending duplicates below the old ones.
                llContent.removeAllViews();
                // The onClick handlers for location, chat, evaluation and all videos read this
                // field and do nothing until this callback has run.
                OrganizationDetailActivity.this.entity = (OrgDetailEntity) entity;
                // The header fields, banner, ratings, venue and videos read from u; the dynamic
                // sections read from the lists on vo.
                OrgDetailVo vo = OrganizationDetailActivity.this.entity.getOrgDetailVo();
                User u = vo.getOrgDetail();
                //设置图片
                if (!TextUtils.isEmpty(u.getVenuePics())) {
                    // venuePics is one comma-separated string, for example "a.jpg,b.jpg" gives two
                    // banner pages; an empty or null string leaves the banner unset.
                    List<String> list = Arrays.asList(u.getVenuePics().split(","));
                    //显示多张照片
                    banner_org.setData(R.layout.item_banner_ads, list, null);
                }
                tv_name.setText(u.getName());
                tv_address.setText(u.getAddress());
                tv_introduce.setText(u.getIntroduce());
                // The sale count is shown with a fixed Chinese suffix appended.
                tv_saleNum.setText(u.getSaleNum() + "人已预约");

                List<Course> courseList = vo.getCourse();

                // A null or empty course list adds no header, no rows and no divider, so the
                // section is absent from the page.
                if (courseList != null && courseList.size() > 0) {

                    View v = LayoutInflater.from(OrganizationDetailActivity.this).inflate(R.layout.item_organ_head, null);
                    // This local tv_name shadows the field of the same name; it sets the section
                    // header's title, not the organization name.
                    TextView tv_name = v.findViewById(R.id.tv_name);
                    tv_name.setText("课程");
                    v.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            Log.e(TAG, "onClick: ____________" + id);
                            bundle.putInt("orgId", id);
                            bundle.putInt("TYPE", 0);//跳转拼团哪个页面
                            jumpActivity(AllCourseActivity.class, bundle);

                        }
                    });
                    llContent.addView(v);

                    // Caps the rows at two: five courses show two rows, one course shows one; the
                    // full list is reached through the header's more link.
                    int size = (courseList.size() > 2 ? 2 : courseList.size());
                    for (int i = 0; i < size; i++) {
                        final Course course = courseList.get(i);
                        View v2 = LayoutInflater.from(OrganizationDetailActivity.this).inflate(R.layout.item_organ_content, null);
                        TextView tv_sale_num_course = v2.findViewById(R.id.tv_sale_num_course);
                        ImageView iv_course_pic = v2.findViewById(R.id.iv_course_pic);
                        TextView tv_course_name = v2.findViewById(R.id.tv_course_name);
                        TextView tv_discount_price = v2.findViewById(R.id.tv_discount_price);
                        TextView tv_original_price = v2.findViewById(R.id.tv_original_price);
                        // The strike-through flag is OR-ed into the paint's existing flags so
                        // other flags stay set; this marks the original price as crossed out.
                        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        TextView tv_has_coach = v2.findViewById(R.id.tv_has_coach);

                        GlideApp.with((Activity) OrganizationDetailActivity.this.self).load(course.getCoverPic()).centerCrop().into(iv_course_pic);
                        tv_course_name.setText(course.getName());
                        tv_discount_price.setText("¥ " + course.getDiscountPrice());
                        tv_original_price.setText("¥ " + course.getOriginalPrice());
                        tv_sale_num_course.setText("已售" + course.getSaleNum() + "份");
                        // Only the value 1 shows the coach tag; any other value hides it, which
                        // also covers views reused by this layout.
                        if (course.getHasCoach() == 1)
                            tv_has_coach.setVisibility(View.VISIBLE);
                        else
                            tv_has_coach.setVisibility(View.GONE);

                        // Every row sends EXTRA_DETAILTYPE 1 with the item id to
                        // CourseDetailActivity; the assemble and partner rows below do the same.
                        v2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppKeyManager.EXTRA_ID, course.getId());
                                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                                jumpActivity(CourseDetailActivity.class, bundle);
                            }
                        });
                        llContent.addView(v2);
                    }
                    // The divider is added once per section, after its rows, so empty sections
                    // leave no gap.
                    addLineView(llContent);

                }


                // Same layout and cap as the course section, but the more link sends TYPE 1
                // instead of 0 so AllCourseActivity opens a different list.
                List<OrgDetailVo.AssembleBean> assemble = vo.getAssemble();
                if (assemble != null && assemble.size() > 0) {
                    View v = LayoutInflater.from(OrganizationDetailActivity.this).inflate(R.layout.item_organ_head, null);
                    TextView tv_name = v.findViewById(R.id.tv_name);
                    tv_name.setText("拼团");
                    v.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            Log.e(TAG, "onClick: +++++++++++++" + id);
                            bundle.putInt("orgId", id);
                            bundle.putInt("TYPE", 1);//跳转拼团哪个页面
                            jumpActivity(AllCourseActivity.class, bundle);

                        }
                    });
                    llContent.addView(v);

                    int size = (assemble.size() > 2 ? 2 : assemble.size());
                    for (int i = 0; i < size; i++) {
                        final OrgDetailVo.AssembleBean course = assemble.get(i);
                        View v2 = LayoutInflater.from(OrganizationDetailActivity.this).inflate(R.layout.item_organ_content, null);
                        TextView tv_sale_num_course = v2.findViewById(R.id.tv_sale_num_course);
                        ImageView iv_course_pic = v2.findViewById(R.id.iv_course_pic);
                        TextView tv_course_name = v2.findViewById(R.id.tv_course_name);
                        TextView tv_discount_price = v2.findViewById(R.id.tv_discount_price);
                        TextView tv_original_price = v2.findViewById(R.id.tv_original_price);
                        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        TextView tv_has_coach = v2.findViewById(R.id.tv_has_coach);
                        GlideApp.with((Activity) OrganizationDetailActivity.this.self).load(course.getCoverPic()).centerCrop().into(iv_course_pic);
                        tv_course_name.setText(course.getName());
                        tv_discount_price.setText("¥ " + course.getDiscountPrice());
                        tv_original_price.setText("¥ " + course.getOriginalPrice());
                        tv_sale_num_course.setText("已售" + course.getSaleNum() + "份");
                        if (course.getHasCoach() == 1)
                            tv_has_coach.setVisibility(View.VISIBLE);
                        else
                            tv_has_coach.setVisibility(View.GONE);

                        v2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppKeyManager.EXTRA_ID, course.getId());
                                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                                jumpActivity(CourseDetailActivity.class, bundle);
                            }
                        });
                        llContent.addView(v2);
                    }
                    addLineView(llContent);


                }
                // Called here so the partner section lands after the assemble section and before
                // the coach section in llContent.
                addPeiLian(vo);
                //课程评论
                List commentList = vo.getComment();
                // A null comment list falls to defaults of 5 points and 0 comments, while an empty
                // list takes this branch with the organization's real score and a count of 0.
                if (commentList != null) {
                    //评论
                    tv_score.setText(RxDataTool.getScoreValue(u.getCommentScore()));
                    // Both rating bars and both score labels take the same commentScore, the
                    // labels formatted by RxDataTool.getScoreValue.
                    ratingbar.setRating(u.getCommentScore());
                    ratingbar2.setRating(u.getCommentScore());
                    tv_commentScore.setText(RxDataTool.getScoreValue(u.getCommentScore()));
                    int commentNum = commentList.size();
                    if (commentList.size() > 2) {
                        // Removes from the end down to index 2 so earlier indexes do not shift:
                        // with 4 comments it removes indexes 3 and then 2, leaving 0 and 1.
                        for (int i = commentList.size() - 1; i >= 2; i--) {//最多只显示2个评论
                            commentList.remove(i);
                        }
                    }
                    evaluationAdapter.setNewData(commentList);
                    // This count is taken before trimming, so it shows every comment that arrived.
                    tv_commentNum.setText(commentNum + "条");

                } else {
                    //设置默认
                    tv_score.setText("5分");
                    ratingbar.setRating(5);
                    ratingbar2.setRating(5);
                    tv_commentScore.setText("5分");
                    tv_commentNum.setText("0条");

                }


                //判断是否要展示教练

                List<CoachItem> coachs = vo.getCoachList();
                // The coach section uses a separate row layout with avatar, tags and description,
                // and its rows open CoachDetailActivity instead of the course page.
                if (coachs != null && coachs.size() > 0) {

                    View v = LayoutInflater.from(OrganizationDetailActivity.this).inflate(R.layout.item_organ_head, null);
                    TextView tv_title = v.findViewById(R.id.tv_name);
                    tv_title.setText("教练");
                    v.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(self, AllCoachActivity.class);
                            // Unlike the course sections, AllCoachActivity receives the org id as
                            // a string extra taken from the reply, not the int field id in a
                            // Bundle.
                            intent.putExtra("orgId", "" + vo.getOrgDetail().getId());
                            startActivity(intent);
                        }
                    });
                    llContent.addView(v);

                    // Same two-row cap as the other sections; the remaining coaches are reachable
                    // through this header's more link.
                    int size = (coachs.size() > 2 ? 2 : coachs.size());
                    for (int i = 0; i < size; i++) {
                        final CoachItem coach = coachs.get(i);
                        View inflate = LayoutInflater.from(OrganizationDetailActivity.this).inflate(R.layout.item_coach_manager_list, null);

                        ImageView iv_user_avatar = inflate.findViewById(R.id.iv_user_avatar);//头像
                        TextView tv_name = inflate.findViewById(R.id.tv_name);//姓名
                        // These locals shadow the fields tv_name and tv_score; they belong to the
                        // inflated coach row, so the organization's score label is not touched.
                        TextView tv_score = inflate.findViewById(R.id.tv_score);//评分
                        TextView tv_has_certificate_tag = inflate.findViewById(R.id.tv_has_certificate_tag);//含证书
                        TextView tv_has_title_tag = inflate.findViewById(R.id.tv_has_title_tag);//职称
                        TextView tv_description = inflate.findViewById(R.id.tv_description);//介绍
                        LinearLayout layout_comment = inflate.findViewById(R.id.layout_comment);//评论标签


                        //加载
                        Glide.with((Activity) OrganizationDetailActivity.this.self).load(coach.getHeadUrl()).circleCrop().placeholder(R.mipmap.ic_default_head).into(iv_user_avatar);

                        tv_name.setText(coach.getName());
                        tv_score.setText(coach.getScore());


                        // Certificate is compared as the string "1" with the constant first, so a
                        // null value simply hides the tag.
                        if ("1".equals(coach.getHasCertificate())) {
                            tv_has_certificate_tag.setVisibility(View.VISIBLE);
                        } else {
                            tv_has_certificate_tag.setVisibility(View.GONE);
                        }


                        // An empty or null technical title hides the tag; otherwise the title text
                        // itself is the tag label.
                        if (TextUtils.isEmpty(coach.getTechnicalTitle())) {
                            tv_has_title_tag.setVisibility(View.GONE);
                        } else {
                            tv_has_title_tag.setVisibility(View.VISIBLE);
                            tv_has_title_tag.setText(coach.getTechnicalTitle());
                        }

                        tv_description.setText(coach.getExperienceIntroduce());
                        //评论标签
                        if (coach.getCommentCoachs() != null && coach.getCommentCoachs().size() > 0) {

                            // One rounded label view is created per comment tag and added to the
                            // row's layout_comment; padding and right margin are raw pixel values,
                            // not dp.
                            for (CoachCommentItem item : coach.getCommentCoachs()) {
                                TextView textView = new TextView(OrganizationDetailActivity.this.self);
                                textView.setBackgroundResource(R.drawable.bg_stroke_corner10);
                                textView.setTextSize(12);
                                textView.setTextColor(Color.parseColor("#666666"));
                                textView.setPadding(20, 4, 20, 4);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 0, 20, 0);
                                textView.setText(item.getCommentLableName());
                                layout_comment.addView(textView, params);

                            }

                        }

                        inflate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(self, CoachDetailActivity.class);
                                // The coach id is sent as a string, and canEdit false opens the
                                // detail page without editing.
                                intent.putExtra("id", "" + coach.getId());
                                intent.putExtra("canEdit", false);
                                startActivity(intent);

                            }
                        });

                        llContent.addView(inflate);
                    }
                    addLineView(llContent);
                }


                // Venue photos reuse the same comma-separated venuePics string as the banner.
                tv_venue_introduction.setText(u.getVenueIntroduce());
                //场馆风采
                if (!TextUtils.isEmpty(u.getVenuePics())) {
                    // Skipped when venuePics is empty, so the venue grid keeps whatever data it
                    // had.
                    List<String> list = Arrays.asList(u.getVenuePics().split(","));
                    // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list
                    // backed by the split array.
                    venueAdapter.setNewData(new ArrayList<String>(list));
                }
                //视频
                if (TextUtils.isEmpty(u.getClassVideos()) && TextUtils.isEmpty(u.getBrandVideos())) {//班级视频和品牌LOGO视频都为空时，不显示
                    // Only the all-videos layout is hidden; the video grid itself is left with
                    // whatever data it had.
                    layout_all_video.setVisibility(View.GONE);
                } else {
                    // Class videos come first, then brand videos. For example, class "a,b" and
                    // brand "c,d" give [a,b,c,d], which the cap below cuts to [a,b,c].
                    List<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(u.getClassVideos())) {
                        list.addAll(Arrays.asList(u.getClassVideos().split(",")));
                    }
                    if (!TextUtils.isEmpty(u.getBrandVideos())) {
                        list.addAll(Arrays.asList(u.getBrandVideos().split(",")));
                    }
                    // subList returns a view of the first three entries, and that view is what the
                    // adapter receives.
                    if (list.size() > 3) {
                        list = list.subList(0, 3);
                    }
                    videoAdapter.setNewData(list);
                }


            }

            @Override
            public void onFailed(String errorMsg) {
                // The page has no content without the detail, so a failed request shows the
                // message and closes the activity.
                toast(errorMsg);
                finish();
            }
        }, OrgDetailEntity.class);
        //收藏查询
        findMyCollectById();
    }

    /**
     * 添加陪练课程
     *
     * @param vo
     */
    private void addPeiLian(OrgDetailVo vo) {
        // Same layout and two-row cap as the course and assemble sections; its more link sends
        // TYPE 2 and the int org id to AllCourseActivity.
        List<OrgDetailVo.AssembleBean> partner = vo.getPartner();
        if (partner != null && partner.size() > 0) {

            View v = LayoutInflater.from(OrganizationDetailActivity.this).inflate(R.layout.item_organ_head, null);
            TextView tv_name = v.findViewById(R.id.tv_name);
            tv_name.setText("陪练");
            v.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();

                    bundle.putInt("orgId", id);
                    bundle.putInt("TYPE", 2);//跳转拼团哪个页面
                    jumpActivity(AllCourseActivity.class, bundle);

                }
            });
            llContent.addView(v);

            int size = (partner.size() > 2 ? 2 : partner.size());
            for (int i = 0; i < size; i++) {
                final OrgDetailVo.AssembleBean course = partner.get(i);
                View v2 = LayoutInflater.from(OrganizationDetailActivity.this).inflate(R.layout.item_organ_content, null);
                TextView tv_sale_num_course = v2.findViewById(R.id.tv_sale_num_course);
                ImageView iv_course_pic = v2.findViewById(R.id.iv_course_pic);
                TextView tv_course_name = v2.findViewById(R.id.tv_course_name);
                TextView tv_discount_price = v2.findViewById(R.id.tv_discount_price);
                TextView tv_original_price = v2.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                TextView tv_has_coach = v2.findViewById(R.id.tv_has_coach);
                // Unlike the other sections, this call passes self to GlideApp.with without the
                // Activity cast.
                GlideApp.with(OrganizationDetailActivity.this.self).load(course.getCoverPic()).centerCrop().into(iv_course_pic);
                tv_course_name.setText(course.getName());
                tv_discount_price.setText("¥ " + course.getDiscountPrice());
                tv_original_price.setText("¥ " + course.getOriginalPrice());
                tv_sale_num_course.setText("已售" + course.getSaleNum() + "份");
                if (course.getHasCoach() == 1)
                    tv_has_coach.setVisibility(View.VISIBLE);
                else
                    tv_has_coach.setVisibility(View.GONE);

                v2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppKeyManager.EXTRA_ID, course.getId());
                        bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                        jumpActivity(CourseDetailActivity.class, bundle);
                    }
                });
                llContent.addView(v2);
            }
            addLineView(llContent);
        }

    }


    /**
     * 获取同类机构
     */
    private void getSimilar() {
        // Sent at the same time as the detail request; the two callbacks touch different views, so
        // their order does not matter.
        Api.findSimilarOrgs(self, this.id, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult entity) {
                SimilarOrgEntity e = (SimilarOrgEntity) entity;
                // An empty or null list hides the whole similar section. A failed request leaves
                // the section visible with no items.
                if (e.getList() != null && e.getList().size() > 0) {
                    similarOrgAdapter.setNewData(e.getList());
                } else {
                    layout_similar_org.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, SimilarOrgEntity.class);

    }

    /**
     * Sent as is on the next collect tap; a tap while it is 0 queries again instead. It stays 0, the int default, until the first collect
     * query answers: flag 1 sets it to 1 with icon_collect, any other flag sets 2 with
     * icon_collected.
     */
    private int handleType;   //1收藏，2取消收藏

    /**
     * 线条占位
     */
    public LinearLayout addLineView(LinearLayout layout) {
        // Adds a full-width strip 10dp tall in light grey and returns the same layout; callers
        // here ignore the return value.
        View v = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(10));
        v.setLayoutParams(params);
        v.setBackgroundColor(Color.parseColor("#fff5f5f5"));
        layout.addView(v);
        return layout;
    }

    private void findMyCollectById() {
        // Asks whether this organization is collected, using the same type value 4 that
        // collectSave sends.
        Api.findMyCollectById(self, this.id, 4, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult entity) {
                CollectEntity collectEntity = (CollectEntity) entity;
                // A failed query leaves handleType and the icon unchanged, so on the first load
                // handleType stays 0 and a collect tap re-queries.
                if (collectEntity.getFlag() == 1) {
                    handleType = 1;//收藏
                    iv_collect.setImageResource(R.drawable.icon_collect);
                } else {
                    handleType = 2;//取消收藏
                    iv_collect.setImageResource(R.drawable.icon_collected);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, CollectEntity.class);
    }

    /**
     * Handles the fixed header views registered in initListeners; inflated rows use their own
     * listeners instead.
     */
    @Override
    public void onClick(View v) {
        // Taps before the detail arrives are ignored, except collect, which needs only id and
        // handleType.
        if (entity == null && v.getId() != R.id.iv_collect) return;
        switch (v.getId()) {
            case R.id.iv_location:
                Bundle bundle = new Bundle();
                // Latitude and longitude come from the stored detail, so the map shows the
                // organization from the last successful reply.
                bundle.putDouble(AppKeyManager.EXTRA_LAT, entity.getOrgDetailVo().getOrgDetail().getLat());
                bundle.putDouble(AppKeyManager.EXTRA_LNG, entity.getOrgDetailVo().getOrgDetail().getLng());
                jumpActivity(MapActivity.class, bundle);
                break;
            case R.id.iv_chat:
                // The chat target is the organization's login name, and its display name becomes
                // the conversation title.
                User orgDetail = entity.getOrgDetailVo().getOrgDetail();

                Intent intent = new Intent();
                intent.putExtra("targetId", orgDetail.getLoginName());
                intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                intent.putExtra("conv_title", orgDetail.getName());
                intent.setClass(self, ChatActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_collect:
                // With no known collect state yet, the tap only re-queries; the user must tap
                // again to save.
                if (handleType == 0) {
                    findMyCollectById();
                    break;
                }
                // handleType is sent as the action, so the request follows the most recent
                // collect-status reply.
                Api.collectSave(self, this.id, handleType, 4, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult entity) {

                        // The toast reads handleType before the re-query below overwrites it, so
                        // it reports the action that was just sent.
                        switch (handleType) {
                            case 1:
                                toast("收藏成功");
                                break;
                            case 2:
                                toast("取消收藏成功");
                                break;

                        }

                        // The re-query resets handleType and the icon from the server's flag, so
                        // the next tap sends whatever action that new reply calls for.
                        findMyCollectById();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        toast(errorMsg);
                    }
                }, ServiceResult.class);
                break;
            case R.id.layout_evaluation:
                Bundle bundle1 = new Bundle();
                // Passes the whole OrgDetailVo as a Serializable extra, so the evaluation page
                // gets the same data without asking again.
                bundle1.putSerializable(AppKeyManager.EXTRA_ENTITY, entity.getOrgDetailVo());
                jumpActivity(AllEvaluationActivity.class, bundle1);

                break;
            case R.id.layout_all_video:
                Intent intent1 = new Intent(self, AllVideoActivity.class);
                // Only the organization's User object is passed; AllVideoActivity reads the video
                // fields from it.
                intent1.putExtra(AppKeyManager.EXTRA_ENTITY, entity.getOrgDetailVo().getOrgDetail());
                startActivity(intent1);
                break;
        }
    }


}
