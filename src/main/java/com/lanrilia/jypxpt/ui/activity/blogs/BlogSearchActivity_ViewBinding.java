/*
 * Binds BlogSearchActivity's four annotated view fields to views in its layout, in ButterKnife
 * style. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor looks up each id under the given root and casts it to the field's type, passing the
 * field name for the error raised when a view is missing. unbind can run once: it clears the
 * stored target, then nulls every bound field, and a second call throws IllegalStateException.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class BlogSearchActivity_ViewBinding implements Unbinder {
  private BlogSearchActivity target;

  @UiThread
  public BlogSearchActivity_ViewBinding(BlogSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogSearchActivity_ViewBinding(BlogSearchActivity target, View source) {
    this.target = target;

    target.cancelLL = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'cancelLL'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'searchEdit'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelLL = null;
    target.recyclerView = null;
    target.searchEdit = null;
    target.clearBtn = null;
  }
}
