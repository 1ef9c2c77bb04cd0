/*
 * Shows the config's environments in a RecyclerView that is the whole layout and sends taps to the
 * presenter by position. The presenter fills the list through showList once loadData runs after
 * the view is attached. After a choice it calls restartApp, which clears the cached menu and goes
 * back to the splash.
 */
package com.renrovo.ott.solution.android.ui.environmentselector;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.config.Environment;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the environments of the config with the stored one marked. A tap stores the tapped one
 * and starts the app again from the splash, so every end point comes from the new environment.
 */
public class EnvironmentSelectorFragment extends BaseMvpFragment<EnvironmentSelectorPresenter> implements EnvironmentSelectorMvpView {

    private static final String TAG = EnvironmentSelectorFragment.class.getSimpleName();

    /**
     * Created with the fragment, not with the view, so it outlives a view recreation and keeps its
     * last list.
     */
    private final EnvironmentAdapter mAdapter = new EnvironmentAdapter();

    public static EnvironmentSelectorFragment newInstance() {
        return new EnvironmentSelectorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects mPresenter before any lifecycle method below uses it.
        getMvpFragmentComponent(savedInstanceState).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the layout must be a RecyclerView; any other root fails this cast.
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.fragment_environment_selector, container, false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        return rv;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, which attaches the presenter, so showList can reach the adapter.
        mPresenter.loadData();
    }

    @Override
    public void showList(List<Environment> environments) {
        mAdapter.setData(environments);
    }

    @Override
    public void restartApp() {
        // The process lives on, so the menu cached at the first start goes, as on a menu change.
        App.getInstance().getComponent().appRepository().invalidateCachedMenuResponse();
        Navigator.launchSplash(this);
    }

    private class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentViewHolder> {

        private final List<Environment> mEnvironments = new ArrayList<>();

        void setData(List<Environment> environments) {
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // reach the adapter. A null argument clears it: setData(null) shows an empty list.
            mEnvironments.clear();
            if (environments != null) mEnvironments.addAll(environments);
            notifyDataSetChanged();
        }

        @Override
        public EnvironmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EnvironmentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_environment_selector_item, parent, false));
        }

        @Override
        public void onBindViewHolder(EnvironmentViewHolder holder, int position) {
            Environment environment = mEnvironments.get(position);
            holder.mType.setText(environment.type);
            // INVISIBLE keeps the marker's space, so selected and unselected rows keep the same
            // layout.
            holder.mSelected.setVisibility(environment.isSelected ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return mEnvironments.size();
        }
    }

    private class EnvironmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView mType;
        final TextView mSelected;

        EnvironmentViewHolder(View itemView) {
            super(itemView);
            mType = (TextView) itemView.findViewById(R.id.environment_type_tv);
            mSelected = (TextView) itemView.findViewById(R.id.environment_selected_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes up during a pending layout change, for example right after
            // setData; such a tap is dropped instead of sending a stale index.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The index refers to the presenter's own environment list, so it matches only
                // while the adapter shows that same list in the same order.
                mPresenter.itemClick(position);
            }
        }
    }
}
