/*
 * onCreate injects the presenter, onCreateView wires a linear list to the inner adapter, and
 * onViewCreated asks the presenter for the settings, which come back through showSettings. The
 * adapter binds headers and settings with one layout. Each row's holder is also its switch
 * listener and reports a change by adapter position. The presenter maps that position onto its own
 * row list, so both lists must keep the same order.
 */
package com.renrovo.ott.solution.android.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.config.SettingItem;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: a header row per category and a switch per setting, showing its current value. A
 * switch changed by the user goes to the presenter.
 */
public class SettingsFragment extends BaseMvpFragment<SettingsPresenter> implements SettingsMvpView {

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Created with the fragment rather than the view, so it outlives onDestroyView and a recreated
     * view is given the rows it already had.
     */
    private final SettingsAdapter mAdapter = new SettingsAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpFragmentComponent(savedInstanceState).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.loadSettings();
    }

    @Override
    public void showSettings(List<SettingItem> rows) {
        mAdapter.setData(rows);
    }

    private class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {

        private final List<SettingItem> mRows = new ArrayList<>();

        /**
         * The list is copied, but the SettingItem objects are the presenter's own, so a value the
         * presenter writes into a row shows the next time that row is bound.
         */
        void setData(List<SettingItem> rows) {
            mRows.clear();
            mRows.addAll(rows);
            notifyDataSetChanged();
        }

        @Override
        public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout; headers hide the switch instead of using a second
            // view type.
            return new SettingViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_settings_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SettingViewHolder holder, int position) {
            SettingItem row = mRows.get(position);
            // Holders are recycled across both kinds, so each branch must set the switch's
            // visibility itself, or a reused holder keeps the other kind's state.
            if (row.isHeader) {
                holder.mTitle.setText(row.headerTitle);
                holder.mSwitch.setVisibility(View.GONE);
            } else {
                holder.mTitle.setText(row.name);
                holder.mSwitch.setVisibility(View.VISIBLE);
                // Without the listener, so that showing a reused row's value is no change.
                holder.mSwitch.setOnCheckedChangeListener(null);
                holder.mSwitch.setChecked(row.defaultValue);
                holder.mSwitch.setOnCheckedChangeListener(holder);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    private class SettingViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        final TextView mTitle;
        final SwitchCompat mSwitch;

        SettingViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.setting_title_tv);
            mSwitch = (SwitchCompat) itemView.findViewById(R.id.setting_switch);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // getAdapterPosition gives the row's current index, which is also the index into the
            // presenter's rows. It is NO_POSITION while the holder is being removed or right after
            // the data was replaced, and the change is then dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mPresenter.settingChanged(position, isChecked);
            }
        }
    }
}
