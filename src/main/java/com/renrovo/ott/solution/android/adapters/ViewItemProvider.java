/*
 * Decides, from string-array resources, which layout shows an Item and which view holder class
 * wraps that layout. The constructor loads the base item-to-layout and layout-to-holder arrays,
 * appends the optional custom arrays, and parses both into maps; getLayoutIdForItem then picks a
 * layout by category type and tags, and getViewholderForLayoutId turns the layout's resource name
 * back into a holder class built by reflection. Both maps are filled once at construction and only
 * read afterwards.
 */
package com.renrovo.ott.solution.android.adapters;

import android.content.Context;
import android.view.View;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ViewItemProvider {

    private Context mContext;
    private ImageUtils mImageUtils;
    private HashMap<String, String> mLayoutViewholderMap;
    private HashMap<String, List<ItemMapping>> mItemLayoutMap;
    private ArrayList<String> mItemLayoutResources;
    private ArrayList<String> mLayoutViewholderResources;
    public ViewItemProvider(Context pContext, ImageUtils pImageUtils,
                            int pResItemToLayout, int
                                    pResItemToLayout_CUSTOM, int pResLayoutToViewholder, int
                                    pResLayoutToViewholder_CUSTOM) {

        mContext = pContext;
        mImageUtils = pImageUtils;
        mItemLayoutResources = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(pResItemToLayout)));
        ArrayList<String> iItemLayoutResources_CUSTOM = null;

        try {
            // Custom entries go after the base ones; any failure reading the custom array, such as
            // an id with no resource, is swallowed and only base entries are used.
            iItemLayoutResources_CUSTOM = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(pResItemToLayout_CUSTOM)));
            if (iItemLayoutResources_CUSTOM != null && iItemLayoutResources_CUSTOM.size() > 0) {
                mItemLayoutResources.addAll(iItemLayoutResources_CUSTOM);
            }
        }catch (Exception e){
            // the custom array is optional
        }


        mLayoutViewholderResources = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(pResLayoutToViewholder)));
        ArrayList<String> iLayoutViewholderResources_CUSTOM = null;

        try {
            // Appended after the base entries, so a custom line for a layout already in the base
            // array replaces it when the map is built.
            iLayoutViewholderResources_CUSTOM = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(pResLayoutToViewholder_CUSTOM)));

            if (iLayoutViewholderResources_CUSTOM != null && iLayoutViewholderResources_CUSTOM.size() > 0) {
                mLayoutViewholderResources.addAll(iLayoutViewholderResources_CUSTOM);
            }
        }catch (Exception e){
            // the custom array is optional
        }


        buildItemLayout();
        buildLayoutViewHolder();
    }


    private void buildItemLayout(){
        mItemLayoutMap = new HashMap<>();
        String[] valuesSplitted;
        for (int i = 0; i < mItemLayoutResources.size(); i++){
            // Each entry reads category|tag...|layout: first field is the category type, last is
            // the layout name, any middle fields are tags. For example
            // d3:sections:content|d3:states:isLive|item_live gives category d3:sections:content,
            // tags [d3:states:isLive], layout item_live.
            valuesSplitted = mItemLayoutResources.get(i).split("\\|");

            if (valuesSplitted.length < 2){
                throw new IllegalArgumentException("ViewItemProvider Invalid config at line: "+i);
            }

            String catType = valuesSplitted[0];
            String layout = valuesSplitted[valuesSplitted.length - 1];
            // Null rather than an empty list marks an untagged mapping, which the lookup treats as
            // the category's default.
            List<String> tags = null;
            if (valuesSplitted.length > 2){
                tags = Arrays.asList(Arrays.copyOfRange(valuesSplitted, 1, valuesSplitted.length - 1));
            }
            ItemMapping itemMapping = new ItemMapping(tags, layout);

            // Mappings of one category keep their array order, which decides which tagged mapping
            // wins later.
            if (mItemLayoutMap.get(catType) != null){
                mItemLayoutMap.get(catType).add(itemMapping);
            }else{
                List<ItemMapping> itemMappings = new ArrayList<>();
                itemMappings.add(itemMapping);
                mItemLayoutMap.put(catType, itemMappings);
            }
        }

    }

    private void buildLayoutViewHolder(){
        mLayoutViewholderMap = new HashMap<>();
        String[] valuesSplitted;
        for (int i = 0 ; i < mLayoutViewholderResources.size(); i++){
            valuesSplitted = mLayoutViewholderResources.get(i).split("\\|");
            // Entries read layoutName|className; a repeated layout name keeps the last entry, and
            // an entry with no separator throws ArrayIndexOutOfBoundsException.
            mLayoutViewholderMap.put(valuesSplitted[0], valuesSplitted[1]);
        }
    }

    public String getLayoutNameForItem(Item pItem){

        String catType = pItem.category.type;

        List<ItemMapping> itemMappings = mItemLayoutMap.get(catType);

        if (itemMappings == null || itemMappings.size() == 0){
            throw new IllegalArgumentException("ViewItemProvider, no mapping found for: "+catType);
        }

        // A lone mapping is returned whatever the item's tags are.
        if (itemMappings.size() == 1){
            return itemMappings.get(0).mLayout;
        }

        // Untagged items take the first untagged mapping.
        if (pItem.tags == null || pItem.tags.size() == 0){
            for (ItemMapping itemMapping : itemMappings){
                if(itemMapping.mTags == null){
                    return itemMapping.mLayout;
                }
            }
        }

        ItemMapping currentItemMappingWinner = null;

        // No break, so the default becomes the last untagged mapping, which differs from the
        // first-untagged choice above when there are several.
        for (ItemMapping itemMapping : itemMappings){
            if(itemMapping.mTags == null){
                currentItemMappingWinner = itemMapping;
            }
        }

        // The first tagged mapping, in array order, whose every tag is on the item wins; extra
        // item tags don't matter. With mappings [isLive] then [isLive, isBig], an item tagged
        // isLive and isBig matches [isLive] first, so more specific lines must come earlier.
        for (int i = 0; i < itemMappings.size(); i ++){

            if (itemMappings.get(i).mTags != null) {
                int tagsMatched = 0;
                for (int j = 0; j < itemMappings.get(i).mTags.size(); j++) {
                    if (pItem.tags.contains(itemMappings.get(i).mTags.get(j))) {
                        tagsMatched += 1;
                    }
                }
                if (tagsMatched == itemMappings.get(i).mTags.size()){
                    currentItemMappingWinner = itemMappings.get(i);
                    break;
                }
            }

        }


        return currentItemMappingWinner.mLayout;

    }

    /**
     * getIdentifier returns 0 for a missing layout and the exception for an unmapped category is
     * caught, so both fall back to the layout named by fallback_item_layout; 0 is still returned
     * if that is missing too.
     */
    public int getLayoutIdForItem(Item pItem) {
        int res=0;
        try{
            res=mContext.getResources().getIdentifier(
                    getLayoutNameForItem(pItem),
                    "layout",
                    mContext.getPackageName());
        }catch (Exception e){
            // unresolved layout falls back below
        }

        if ( res==0)
        {
            res=mContext.getResources().getIdentifier(
                    mContext.getString(R.string.fallback_item_layout),
                    "layout",
                    mContext.getPackageName());
        }

        return res;
    }

    public BaseViewHolder getViewholderForLayoutId(int pLayoutId, View pView, ItemAdapterListener pListener,GenericItemAdapter pGenericItemAdapter){
        String resourceName = mContext.getResources().getResourceEntryName(pLayoutId);
        String className = mLayoutViewholderMap.get(resourceName);

        BaseViewHolder instance = null;
        try {
            Class<?> clazz = Class.forName(className);
            // Holder classes need a public constructor with exactly these four parameter types in
            // this order, since getConstructor only finds public ones.
            Constructor<?> constructor = clazz.getConstructor(new Class[] {ImageUtils.class, View.class, ItemAdapterListener.class, GenericItemAdapter.class});
            instance = (BaseViewHolder) constructor.newInstance(mImageUtils, pView, pListener,pGenericItemAdapter);

        } catch (Exception e) {
            // Any failure, including a layout with no holder entry, is printed and yields null
            // instead of an exception.
            e.printStackTrace();
        }

        return instance;
    }

    private class ItemMapping{
        public List<String> mTags;
        public String mLayout;

        public ItemMapping(List<String> pTags, String pLayout){
            mTags = pTags;
            mLayout = pLayout;
        }

    }
}
