/*
 * Shows a menu as a vertical RecyclerView list with a login or profile area, and passes taps to a
 * presenter of type T. The presenter then calls back through the BaseMenuMvpView methods to fill
 * the list, show the login state, close the menu or open other screens. In onCreate the adapter is
 * built and the Item from the fragment arguments goes to presenter.init. Views are bound in
 * onCreateView, the presenter hears viewCreated and onResume, and several navigations run 300 ms
 * later through a Handler. Closing works for a host activity of either type, BaseDropDownActivity
 * or BaseDrawerActivity.
 */
package com.renrovo.ott.solution.android.ui.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.user.OttUser;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.activities.BaseDrawerActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseDropDownActivity;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;

import java.util.List;

import javax.inject.Inject;

public class BaseMenuFragment<T extends BaseMenuPresenter> extends BaseItemFragment<T> implements BaseMenuMvpView
{
    /**
     * Bundle key that newInstance writes the Serializable menu Item under and that onCreate reads
     * it back from.
     */
    public static final String ARG_MENU_ITEM = "ARG_MENU_ITEM";
    private final String TAG = BaseMenuFragment.class.getSimpleName();

    /**
     * Must be set before onCreate, which passes it into the adapter constructor.
     */
    @Inject protected ViewItemProvider mViewItemProvider;

    /**
     * Set by ButterKnife.bind in onCreateView; these fields are null before binding and again
     * after the binding's unbind clears them.
     */
    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.login_btn) View mLoginBtn;
    @BindView(R.id.profile_container) View mProfileBtn;
    @BindView(R.id.profile_icon) View mProfileIcon;
    @BindView(R.id.profile_name) TextView mProfileName;
    @BindView(R.id.profile_logout) View mProfileLogout;
    @BindView(R.id.environment_selector) View mEnvironmentSelector;
    @BindView(R.id.environment_title_tv) TextView mEnvironmentTitleTv;
    @BindView(R.id.environment_tv) TextView mEnvironmentTv;

    /**
     * Row taps reach the presenter only through the position overload, as
     * presenter.itemClick(position).
     */
    private ItemAdapterListener mActionListener = new ItemAdapterListener() {

        @Override
        public void onItemClick(Item item) {

        }

        @Override
        public void onItemClick(int position) {
            mPresenter.itemClick(position);
        }
    };


    /**
     * Built once in onCreate and kept across view recreation, because onCreateView only attaches
     * it to the new RecyclerView.
     */
    private GenericItemAdapter mAdapter;
    /**
     * Returns a MenuFragment whose arguments hold the Item, so the fragment can read it again
     * after the system re-creates it.
     */
    public static BaseMenuFragment newInstance(final Item menuItem) {
        MenuFragment sf = new MenuFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MENU_ITEM, menuItem);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the presenter runs, since showList writes into mAdapter.
        mAdapter = new GenericItemAdapter(mContext, mViewItemProvider, mActionListener);
        // getArguments() is non-null only for instances made through newInstance; otherwise this
        // line throws a NullPointerException.
        Item menuItem = (Item)getArguments().getSerializable(ARG_MENU_ITEM);
        mPresenter.init(menuItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip a
        // full relayout when items change.
        mRv.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(lm);
        mRv.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the selector is hidden, so the selector stays GONE whatever the presenter
        // does during viewCreated.
        mPresenter.viewCreated();
        mEnvironmentSelector.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    /**
     * The close button may be absent from the layout. The drop-down host is checked first, and any
     * other activity type leaves the tap with no effect.
     */
    @OnClick(R.id.close_btn) @Optional
    void closeClick() {
        if(getActivity() instanceof BaseDropDownActivity)
            ((BaseDropDownActivity)getActivity()).hideDropDown();
        else if(getActivity() instanceof BaseDrawerActivity)
            ((BaseDrawerActivity)getActivity()).closeLeftDrawerFrame();
    }

    @OnClick(R.id.login_btn) @Optional
    void loginClick() {
        // The first item is selected at once, while the login screen opens 300 ms later on the
        // Handler of the calling UI thread.
        mPresenter.selectFirstItem();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Navigator.launchLogin(BaseMenuFragment.this);
            }
        }, 300);
    }

    @OnClick(R.id.profile_container) @Optional
    void logOut() {
        // Closes the menu, then opens the account screen 300 ms later; this method does not call
        // presenter.logOut.
        hideMenu();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Navigator.navigateToAccount(BaseMenuFragment.this);
            }
        }, 300);
    }

    @OnClick(R.id.environment_selector)
    void onEnvironmentSelectorClick() {
        mPresenter.onEnvironmentSelectorBtnClick();
    }

    private void createAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.alertdialog_title);

        builder.setMessage(R.string.alertdialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.alertdialog_positive_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setNegativeButton(R.string.alertdialog_negative_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mPresenter.logOut();
                    }
                });

        AlertDialog alert = builder.create();

        alert.show();
    }

    @Override
    public void showList(List<Item> menuItemList) {
        mAdapter.setData(menuItemList);
    }

    @Override
    public void showCurrentItem(Item menuItem) {
        if(getActivity() instanceof BaseDropDownActivity)
            ((BaseDropDownActivity)getActivity()).hideDropDown();
        else if(getActivity() instanceof BaseDrawerActivity)
            ((BaseDrawerActivity)getActivity()).closeLeftDrawerFrame();
    }

    @Override
    public void hideMenu() {
        if(getActivity() instanceof BaseDropDownActivity)
            ((BaseDropDownActivity)getActivity()).hideDropDown();
        else if(getActivity() instanceof BaseDrawerActivity)
            ((BaseDrawerActivity)getActivity()).closeLeftDrawerFrame();
    }

    @Override
    public void showUserLogged(boolean isUserLogged, OttUser ottUser) {
        if(isUserLogged) {
            mProfileBtn.setVisibility(View.VISIBLE);
            mLoginBtn.setVisibility(View.GONE);

            mProfileIcon.setVisibility(View.VISIBLE);
            mProfileName.setVisibility(View.VISIBLE);
            mProfileLogout.setVisibility(View.GONE);

            // ottUser must be non-null when isUserLogged is true. The name is set only for a
            // non-empty user, so firstName "A" and lastName "B" show as "A B"; otherwise the old
            // text stays.
            if (!ottUser.isEmpty())
                mProfileName.setText(ottUser.firstName + " " + ottUser.lastName);
        } else {
            mProfileBtn.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void navigateToHelp(final Item menuItem) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Navigator.launchHelp(BaseMenuFragment.this, menuItem);
            }
        }, 300);
    }

    @Override
    public void navigatoToLiveSchedule(final Item item) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Navigator.launchLiveSchedule(BaseMenuFragment.this, item);
            }
        }, 300);
    }

    @Override
    public void navigateToCompetionHub(Item menuItem) {
        Navigator.launchCompetitionHub(BaseMenuFragment.this, menuItem);
    }

    @Override
    public void navigateToExplore(Item menuItem) {
        Navigator.launchExplore(BaseMenuFragment.this, menuItem);
    }

    @Override
    public void navigateToSetting(Item menuItem) {
        Navigator.launchSettings(BaseMenuFragment.this, menuItem);
    }

    @Override
    public void showEnvironment(String environmentType) {
        mEnvironmentTv.setText(environmentType);
    }

    @Override
    public void highlightEnvironmentSelector() {
        // The accent color is resolved through OttImclUiUtility for the fragment context.
        mEnvironmentTitleTv.setTextColor(OttImclUiUtility.getColor(mContext, R.color.colorAccent));
    }

    @Override
    public void navigateToEnvironmentSelector(final Item newItem) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Navigator.launchEnvironmentSelector(BaseMenuFragment.this, newItem);
            }
        }, 300);
    }

    @Override
    public void refreshApp() {
        Navigator.launchSplash(BaseMenuFragment.this);
    }
}
