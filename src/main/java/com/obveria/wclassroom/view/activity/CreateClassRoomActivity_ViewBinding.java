/*
 * Connects the activity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields and gives the seven clickable views debouncing listeners. Each of
 * those listeners calls the activity's onViewClicked, which branches on the view id. References to
 * the seven views are kept here so unbind can detach their listeners. unbind clears every field
 * the constructor set and can run only once, because a second call throws.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class CreateClassRoomActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private CreateClassRoomActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; four of the rows and the
     * create button have no matching field in the activity.
     */
    private View createClassShoufeiLlView;
    private View createClassroomLiveTypeOneLlView;
    private View createClassroomTimeTvView;
    private View createClassTvView;
    private View createClassroomLiveTypeTwoLlView;
    private View createClassMianfeiLlView;
    private View createClassroomThemeTvView;

    public CreateClassRoomActivity_ViewBinding(CreateClassRoomActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public CreateClassRoomActivity_ViewBinding(final CreateClassRoomActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an IllegalStateException if the id is missing or the view has another type;
        // the description string is used only in that message.
        target.createClassTitleEt = Utils.findRequiredViewAsType(source, R.id.create_class_title_et, "field 'createClassTitleEt'", EditText.class);
        target.createClassTitleTv = Utils.findRequiredViewAsType(source, R.id.create_class_title_tv, "field 'createClassTitleTv'", TextView.class);
        target.createClassPriceEt = Utils.findRequiredViewAsType(source, R.id.create_class_price_et, "field 'createClassPriceEt'", EditText.class);
        // The time view is both a field and a click target, so it is found once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.create_classroom_time_tv, "field 'createClassroomTimeTv' and method 'onViewClicked'");
        target.createClassroomTimeTv = Utils.castView(view, R.id.create_classroom_time_tv, "field 'createClassroomTimeTv'", TextView.class);
        createClassroomTimeTvView = view;
        // The debouncing listener drops clicks that arrive before the main thread runs its posted
        // re-enable; that state is shared by all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.createClassroomLiveTypeOneIv = Utils.findRequiredViewAsType(source, R.id.create_classroom_live_type_one_iv, "field 'createClassroomLiveTypeOneIv'", ImageView.class);
        target.createClassroomLiveTypeTwoIv = Utils.findRequiredViewAsType(source, R.id.create_classroom_live_type_two_iv, "field 'createClassroomLiveTypeTwoIv'", ImageView.class);
        // The theme view is also both a field and a click target.
        view = Utils.findRequiredView(source, R.id.create_classroom_theme_tv, "field 'createClassroomThemeTv' and method 'onViewClicked'");
        target.createClassroomThemeTv = Utils.castView(view, R.id.create_classroom_theme_tv, "field 'createClassroomThemeTv'", TextView.class);
        createClassroomThemeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.createClassMianfeiIv = Utils.findRequiredViewAsType(source, R.id.create_class_mianfei_iv, "field 'createClassMianfeiIv'", ImageView.class);
        target.createClassShoufeiIv = Utils.findRequiredViewAsType(source, R.id.create_class_shoufei_iv, "field 'createClassShoufeiIv'", ImageView.class);
        target.createClassPriceLl = Utils.findRequiredViewAsType(source, R.id.create_class_price_ll, "field 'createClassPriceLl'", LinearLayout.class);
        // The create button is bound only for clicks, so its description names just the method.
        view = Utils.findRequiredView(source, R.id.create_class_tv, "method 'onViewClicked'");
        createClassTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining rows also forward their clicks; onViewClicked tells them apart by id.
        view = Utils.findRequiredView(source, R.id.create_classroom_live_type_one_ll, "method 'onViewClicked'");
        createClassroomLiveTypeOneLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_classroom_live_type_two_ll, "method 'onViewClicked'");
        createClassroomLiveTypeTwoLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_class_mianfei_ll, "method 'onViewClicked'");
        createClassMianfeiLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_class_shoufei_ll, "method 'onViewClicked'");
        createClassShoufeiLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateClassRoomActivity target = this.target;
        // A second unbind throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the binder no longer holds the activity.
        this.target = null;

        // Nulls each field set in the constructor; the activity must not use these views after
        // unbind.
        target.createClassTitleEt = null;
        target.createClassTitleTv = null;
        target.createClassPriceEt = null;
        target.createClassroomTimeTv = null;
        target.createClassroomLiveTypeOneIv = null;
        target.createClassroomLiveTypeTwoIv = null;
        target.createClassroomThemeTv = null;
        target.createClassMianfeiIv = null;
        target.createClassShoufeiIv = null;
        target.createClassPriceLl = null;

        // Removing each listener drops the view's reference to it, and with it the captured
        // activity.
        createClassroomTimeTvView.setOnClickListener(null);
        createClassroomTimeTvView = null;
        createClassroomThemeTvView.setOnClickListener(null);
        createClassroomThemeTvView = null;
        createClassTvView.setOnClickListener(null);
        createClassTvView = null;
        createClassroomLiveTypeOneLlView.setOnClickListener(null);
        createClassroomLiveTypeOneLlView = null;
        createClassroomLiveTypeTwoLlView.setOnClickListener(null);
        createClassroomLiveTypeTwoLlView = null;
        createClassMianfeiLlView.setOnClickListener(null);
        createClassMianfeiLlView = null;
        createClassShoufeiLlView.setOnClickListener(null);
        createClassShoufeiLlView = null;
    }
}
