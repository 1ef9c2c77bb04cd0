/*
 * Feeds a RecyclerView from a flat list of Items, leaving layout choice and view holder creation
 * to a ViewItemProvider. getItemViewType returns a layout resource id, onCreateViewHolder inflates
 * that id directly and asks the provider for a matching holder, and onBindViewHolder lets the
 * holder render its item.
 */
package com.renrovo.ott.solution.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GenericItemAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    private Context mContext;

    public List<Item> mData;
    public ViewItemProvider mViewItemProvider;
    private ItemAdapterListener mListener;
    private boolean mEnableZoomAnimation=false;

    public GenericItemAdapter(Context pContext, ViewItemProvider pViewItemProvider, ItemAdapterListener pListener){
        mContext = pContext;
        mViewItemProvider = pViewItemProvider;
        mData = new ArrayList<>();
        mListener = pListener;
    }

    /**
     * Keeps the passed list itself, not a copy, then redraws every row; later edits to that list
     * show only after another notify call.
     */
    public void setData(List<Item> pData){
        mData=pData;
        notifyDataSetChanged();
    }

    public void setDataWithZoomAnimation(List<Item> pData) {
        // The flag is never cleared here, so every later bind, even after plain setData, keeps
        // zooming parallax holders.
        mEnableZoomAnimation = true;
        setData(pData);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewType, so it inflates without any
        // lookup.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return mViewItemProvider.getViewholderForLayoutId(viewType, v, mListener,GenericItemAdapter.this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mEnableZoomAnimation && holder instanceof ParallaxViewHolder) {
            ((ParallaxViewHolder)holder).enableZoomAnimation();
        }
        holder.render(position, mData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mViewItemProvider.getLayoutIdForItem(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


}
