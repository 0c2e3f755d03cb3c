/*
 * Builds a course filter panel that lives inside the page as a LinearLayout. While it is being
 * constructed, it inflates its layout and requests the top-level type list through Api.findType.
 * Clicking a type selects it, clears any sub-type choice and loads that type's sub-types into a
 * two-column grid, while clicking a sub-type records its id. A checkbox sets the coach flag. The
 * search button passes the trimmed name, the type id, the sub-type id and the coach flag to the
 * listener and hides the panel. These values stay in fields, so they carry over from one opening
 * of the panel to the next.
 */
package com.lanrilia.jypxpt.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ChildTypeAdapter;
import com.lanrilia.jypxpt.adapter.TypeAdapter;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;

public class MyCourseListFilterDialog extends LinearLayout {
    private EditText et_theme ;
    /**
     * init() also assigns these three fields with findViewById, so they hold views even when no
     * annotation binding is run.
     */
    @BindView(R.id.list_type)
    RecyclerView list_type;
    @BindView(R.id.list_child_type)
    RecyclerView list_child_type;
    @BindView(R.id.tv1)
    TextView tv1;

    private TypeAdapter typeAdapter;
    private ChildTypeAdapter childTypeAdapter;

    private View shadowV;
    private LinearLayout contentLL;
    /**
     * Stays -1 until the checkbox is toggled, then becomes 1 when checked and 2 when unchecked; it
     * is passed to onSearch unchanged, so -1 means the box was never touched.
     */
    private int hasCoach=-1;
    /**
     * Both stay 0 until an item is picked, and choosing a new type resets childType to 0.
     */
    private int type,childType;
    private CheckBox chk_coach ;
    /**
     * init() reads this field; it is set in the three-argument constructor before init() runs, and
     * the other constructors also reach that constructor.
     */
    private Context context;
    private ResultListener listener;
    /**
     * Read only in showOrDismiss() to pick the label text, so set it before opening the panel.
     */
    private int courseType=1;   //1课程  2陪练

    public MyCourseListFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public MyCourseListFilterDialog(Context context) {
        this(context, null);
        this.context = context;
    }

    public MyCourseListFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Hides only the name input; search still reads its text.
     */
    public void setThemeGone() {
        et_theme.setVisibility(GONE);
    }



    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_my_course_list_filter, null);
        addView(view);
        et_theme=findViewById(R.id.et_theme);
        list_type=findViewById(R.id.list_type);
        list_child_type=findViewById(R.id.list_child_type);
        chk_coach=findViewById(R.id.chk_coach);
        tv1=findViewById(R.id.tv1);

        list_type.setLayoutManager(new LinearLayoutManager(context));
        typeAdapter=new TypeAdapter();
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the sub-type highlight and childType before the fetch means that a
                // search made before a new sub-type is picked sends 0, not an id from the previous
                // type.
                typeAdapter.setSelectPosition(position);
                childTypeAdapter.setSelectPosition(-1);
                childType = 0;
                // The cast holds because the type list is filled only from TypeEntity.getList() in
                // the findType callback.
                type = ((TypeEntity.ListBean)adapter.getData().get(position)).getId();
                findChildType(type);
                adapter.notifyDataSetChanged();
            }
        });
        list_type.setAdapter(typeAdapter);


        // Sub-types are shown two per row.
        list_child_type.setLayoutManager(new GridLayoutManager(context,2));
        childTypeAdapter=new ChildTypeAdapter();
        childTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                childTypeAdapter.setSelectPosition(position);
                childType = ((ChildTypeEntity.ListBean)adapter.getData().get(position)).getId();
                adapter.notifyDataSetChanged();
            }
        });
        list_child_type.setAdapter(childTypeAdapter);

        // Runs once per panel while it is being constructed; on failure nothing happens, so the
        // type list keeps its previous contents.
        Api.findType(context, 2, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                // The class passed as the last argument tells Api which result type to build, so
                // this cast matches it.
                TypeEntity typeEntity= (TypeEntity) serviceResult;
                typeAdapter.setNewData(typeEntity.getList());
            }
            @Override
            public void onFailed(String message) {        }
        }, TypeEntity.class);

        chk_coach.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    hasCoach=1;
                }else{
                    hasCoach=2;
                }
            }
        });

        shadowV = findViewById(R.id.v_shadow);
        contentLL = findViewById(R.id.ll_content_filter);


        Button cancelBtn = findViewById(R.id.btn_cancel);
        Button searchBtn = findViewById(R.id.btn_search);


        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the account filter panel, this one closes on search even when no listener
                // is set.
                if (listener!=null){
                    // Gives an empty string when nothing was typed, and surrounding spaces are
                    // trimmed off.
                    String name=et_theme.getText().toString().trim();
                    listener.onSearch(name,type,childType,hasCoach);
                }
                dismiss();
            }
        });
        // The panel starts hidden until show() or showOrDismiss() is called.
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);

        shadowV.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });
    }

    //查询二级分类
    private void findChildType(int selectPosition){
        // The argument is the type id taken from the clicked item. On failure the
        // sub-type list is cleared.
        Api.findChildType(context, selectPosition, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                ChildTypeEntity childTypeEntity= (ChildTypeEntity) serviceResult;
                // The new list replaces the previous sub-types entirely, so the grid shows only
                // those of the type just clicked.
                childTypeAdapter.setNewData(childTypeEntity.getList());
            }
            @Override
            public void onFailed(String message) {
                childTypeAdapter.setNewData(null);
            }
        },ChildTypeEntity.class);
    }

    public void show() {
        shadowV.setVisibility(View.VISIBLE);
        contentLL.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        shadowV.setVisibility(View.GONE);
        contentLL.setVisibility(View.GONE);
    }

    /**
     * The label is chosen each time the panel opens, so a setCourseType() call takes effect the
     * next time it opens; a courseType of 1 gives the first text and any other value gives the
     * second.
     */
    public void showOrDismiss() {
        if (shadowV.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            if (courseType==1){
                tv1.setText("课程名称");
            }else{
                tv1.setText("陪练名称");
            }
            show();
        }
    }

    public void setOnListener(ResultListener listener){
        this.listener=listener;
    }

    /**
     * hasCoah receives the field hasCoach, so it is -1, 1 or 2, and type and childType are 0 when
     * nothing was chosen.
     */
    public interface ResultListener{
        void onSearch(String name,int type,int childType,int hasCoah);
    }

}
