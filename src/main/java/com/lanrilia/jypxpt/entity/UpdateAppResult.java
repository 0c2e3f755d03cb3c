/*
 * Service response whose version key is parsed into an UpdateAppBean; the field is public as well
 * as exposed through its accessors.
 */
package com.lanrilia.jypxpt.entity;

import com.vector.update_app.UpdateAppBean;

public class UpdateAppResult extends ServiceResult {

    public UpdateAppBean version;

    public UpdateAppBean getVersion() {
        return version;
    }

    public void setVersion(UpdateAppBean version) {
        this.version = version;
    }
}
