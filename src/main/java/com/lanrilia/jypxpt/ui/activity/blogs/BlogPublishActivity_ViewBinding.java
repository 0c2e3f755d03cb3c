/*
 * Connects BlogPublishActivity's @BindView fields to views found under a root view. The
 * one-argument constructor uses the window's decor view as that root. Each lookup goes through
 * Utils.findRequiredViewAsType, which is given the id, the expected class and the field name for
 * its error message. unbind clears the target and all twelve fields, and a second call throws
 * IllegalStateException.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class BlogPublishActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value marks the bindings as already
     * cleared.
     */
    private BlogPublishActivity target;

    @UiThread
    public BlogPublishActivity_ViewBinding(BlogPublishActivity target) {
        // Uses the decor view, so lookups cover the whole window content of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlogPublishActivity_ViewBinding(BlogPublishActivity target, View source) {
        this.target = target;

        // The field-name strings are passed to findRequiredViewAsType for its error message when a
        // view cannot be bound.
        target.imagesRV = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'imagesRV'", RecyclerView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelBtn'", Button.class);
        target.publishBtn = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'publishBtn'", Button.class);
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'contentEdit'", EditText.class);
        target.publishTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'publishTitleTV'", TextView.class);
        target.smallVideoIV = Utils.findRequiredViewAsType(source, R.id.iv_small_video, "field 'smallVideoIV'", ImageView.class);
        target.smallVideoDelIV = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'smallVideoDelIV'", ImageView.class);
        target.forwardBlogImgIV = Utils.findRequiredViewAsType(source, R.id.iv_forward_blog_img, "field 'forwardBlogImgIV'", ImageView.class);
        target.forwardBlogVideoTagIV = Utils.findRequiredViewAsType(source, R.id.iv_forward_blog_video_tag, "field 'forwardBlogVideoTagIV'", ImageView.class);
        target.forwardBlogContentTV = Utils.findRequiredViewAsType(source, R.id.tv_forward_blog_content, "field 'forwardBlogContentTV'", TextView.class);
        target.forwardBlogLL = Utils.findRequiredViewAsType(source, R.id.ll_forward_blog, "field 'forwardBlogLL'", LinearLayout.class);
        target.smallVideoFL = Utils.findRequiredViewAsType(source, R.id.fl_small_video, "field 'smallVideoFL'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlogPublishActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are cleared, so the check above catches any
        // later call.
        this.target = null;

        target.imagesRV = null;
        target.cancelBtn = null;
        target.publishBtn = null;
        target.contentEdit = null;
        target.publishTitleTV = null;
        target.smallVideoIV = null;
        target.smallVideoDelIV = null;
        target.forwardBlogImgIV = null;
        target.forwardBlogVideoTagIV = null;
        target.forwardBlogContentTV = null;
        target.forwardBlogLL = null;
        target.smallVideoFL = null;
    }
}
