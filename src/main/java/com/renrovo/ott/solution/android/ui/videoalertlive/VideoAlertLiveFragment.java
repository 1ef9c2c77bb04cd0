/*
 * onCreate injects the presenter and gives it the argument item. onCreateView binds the views and
 * sets a vertical list backed by a GenericItemAdapter that reports clicks to this fragment, and
 * onViewCreated asks the presenter to load. The presenter then drives the screen through
 * showLoader, hideLoader and showData, and the close button finishes the hosting activity.
 */
package com.renrovo.ott.solution.android.ui.videoalertlive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Live video alert: a header and one button per served item. A button goes straight to the
 * item's action (normally the player).
 */
public class VideoAlertLiveFragment extends BaseItemFragment<VideoAlertLivePresenter> implements VideoAlertLiveMvpView {

    @BindView(R.id.viewloader)
    View viewLoader;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Inject
    ViewItemProvider mViewItemProvider;

    private GenericItemAdapter mAdapter;

    /**
     * The item is stored as a Serializable under "item", the key onCreate reads back.
     */
    public static VideoAlertLiveFragment newInstance(Item item) {
        VideoAlertLiveFragment fragment = new VideoAlertLiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpFragmentComponent(savedInstanceState).inject(this);
        // init always precedes loading, because loadVideoAlertLive is only called from
        // onViewCreated, which runs after onCreate.
        mPresenter.init((Item) getArguments().getSerializable("item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_alert_live, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Vertical and not reversed, so the buttons appear top-down in the served order.
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new GenericItemAdapter(mContext, mViewItemProvider, this);
        mRv.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called for every view creation, so a view recreated after onDestroyView requests the
        // list again.
        mPresenter.loadVideoAlertLive();
    }

    @OnClick(R.id.close_btn)
    void onCloseClick() {
        getActivity().finish();
    }

    @Override
    public void showData(List<Item> listItems) {
        // mAdapter is created in onCreateView, so the presenter must only call this while a view
        // exists.
        mAdapter.setData(listItems);
    }

    @Override
    public void showLoader() {
        viewLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        viewLoader.setVisibility(View.GONE);
    }
}
