/*
 * Connects the seven view fields of CreateCourseReviewActivity to the views with the matching ids
 * in its layout, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, so it must run after the layout has been set. unbind may be called only
 * once.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.widgets.markstar.MarkStarLayout;

public class CreateCourseReviewActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings are already cleared, and a second unbind throws.
     */
    private CreateCourseReviewActivity target;

    @UiThread
    public CreateCourseReviewActivity_ViewBinding(CreateCourseReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateCourseReviewActivity_ViewBinding(CreateCourseReviewActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message if the id is missing or the
        // view has a different type.
        target.enviromentMSL = Utils.findRequiredViewAsType(source, R.id.msl_environment, "field 'enviromentMSL'", MarkStarLayout.class);
        target.coachMSL = Utils.findRequiredViewAsType(source, R.id.msl_coach, "field 'coachMSL'", MarkStarLayout.class);
        target.courseMSL = Utils.findRequiredViewAsType(source, R.id.msl_course, "field 'courseMSL'", MarkStarLayout.class);
        target.uploadImageRV = Utils.findRequiredViewAsType(source, R.id.rv_upload_image, "field 'uploadImageRV'", RecyclerView.class);
        target.commentContentEdit = Utils.findRequiredViewAsType(source, R.id.edit_comment_content, "field 'commentContentEdit'", EditText.class);
        target.reviewTagRV = Utils.findRequiredViewAsType(source, R.id.rv_review_tag, "field 'reviewTagRV'", RecyclerView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CreateCourseReviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.enviromentMSL = null;
        target.coachMSL = null;
        target.courseMSL = null;
        target.uploadImageRV = null;
        target.commentContentEdit = null;
        target.reviewTagRV = null;
        target.confirmBtn = null;
    }
}
