/*
 * Connects Fake_Title_Grid_Explore_ViewHolder's text field to its view by id when constructed, and
 * clears that field again on unbind. It keeps the holder in target so that unbind can reach it and
 * can detect a repeated call.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;

public class Fake_Title_Grid_Explore_ViewHolder_ViewBinding implements Unbinder {
    private Fake_Title_Grid_Explore_ViewHolder target;

    @UiThread
    public Fake_Title_Grid_Explore_ViewHolder_ViewBinding(Fake_Title_Grid_Explore_ViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not an OttImclTextView, so a
        // wrong layout fails at bind time rather than at render.
        target.subtitle_section_txt = Utils.findRequiredViewAsType(source, R.id.subtitle_section_txt, "field 'subtitle_section_txt'", OttImclTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fake_Title_Grid_Explore_ViewHolder target = this.target;
        // Unbinding is one-shot: target is nulled below, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subtitle_section_txt = null;
    }
}
