/*
 * Connects CreateCoachActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails when the id is missing or the view has the wrong type.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CreateCoachActivity_ViewBinding implements Unbinder {
    private CreateCoachActivity target;

    @UiThread
    public CreateCoachActivity_ViewBinding(CreateCoachActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateCoachActivity_ViewBinding(CreateCoachActivity target, View source) {
        this.target = target;

        target.userAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatarIV'", ImageView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'nameEdit'", EditText.class);
        target.titleEdit = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'titleEdit'", EditText.class);
        target.hasCertRG = Utils.findRequiredViewAsType(source, R.id.rg_has_certification, "field 'hasCertRG'", RadioGroup.class);
        target.addCertIV = Utils.findRequiredViewAsType(source, R.id.iv_add_certificate, "field 'addCertIV'", ImageView.class);
        target.descEdit = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'descEdit'", EditText.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
    }

    /**
     * Runs only once: it nulls the stored target before clearing each bound field, so a second
     * call throws IllegalStateException and the activity no longer holds its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateCoachActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAvatarIV = null;
        target.nameEdit = null;
        target.titleEdit = null;
        target.hasCertRG = null;
        target.addCertIV = null;
        target.descEdit = null;
        target.confirmBtn = null;
    }
}
