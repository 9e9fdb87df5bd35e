/*
 * A panel that lists a product's dimension options in a RecyclerView and opens a bottom dialog for
 * choosing them. Setup happens in steps: initPicker stores the product, the dimension list and a
 * price callback; setupPickerMode builds the adapter and layout manager from a shop template;
 * showPicker opens BottomPickerDialog. When the dialog reports a dimension, updateAvailableValue
 * loads its options into the adapter and marks them as selected. It then sends the dimension
 * rebuilt from the adapter's selection to the price callback. isAllOptionsSelected checks each
 * dimension title against the names of the selected options.
 */
package com.ralvevex.app13807.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app13807.model.shop.DimensionsModel;
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app13807.model.shop.productdetails.option.Option;
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app13807.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app13807.util.Utils;
import com.ralvevex.app13807.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    private RecyclerView mProductDimensionsRecycler;
    private DimensionsAdapter mDimensionsAdapter;
    private List<DimensionsModel> mDimensionsModels;
    /**
     * Buffer created once in init and then cleared and refilled with the models for the last
     * reported options.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;
    private ProductModel mProductModel;
    /**
     * Optional. When it is null, updates skip the price callback.
     */
    private OnDimensionItemSelected mOnDimensionItemSelected;
    private TextView mTitleTv;

    public interface OnDimensionItemSelected {
        void updatePrice(Dimension dimension);
    }

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = (RecyclerView) root.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = root.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // A title that Utils.isEmptyOrNullString rejects leaves the current text in place.
        if (!Utils.isEmptyOrNullString(title))
            mTitleTv.setText(title);
    }

    public void setTitle(@StringRes int value) {
        setTitle(getContext().getString(value));
    }

    public void initPicker(@NonNull ProductModel productModel, List<DimensionsModel> dimensionsModels,
                           OnDimensionItemSelected onDimensionItemSelected) {
        mProductModel = productModel;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = onDimensionItemSelected;
    }

    public void setupPickerMode(AbstractShopTemplate template) {
        // Must run before updateAvailableValue, isAllOptionsSelected and getSelectedDimension,
        // because all three use mDimensionsAdapter, which is null until this point.
        RecyclerView.LayoutManager dimensionsLayoutManager = template.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(template);

        // Tells RecyclerView that adapter changes do not change the recycler's own size, so it can
        // skip relayout of itself.
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(dimensionsLayoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean isSomeSelectedOptionsVisible) {
        mTitleTv.setVisibility(isSomeSelectedOptionsVisible ? VISIBLE : GONE);
    }

    public void showPicker(FragmentManager fragmentManager) {
        // The dialog gets its own listener, which routes the chosen dimension through
        // updateAvailableValue. The adapter is therefore updated before the caller's price
        // callback runs.
        BottomPickerDialog.newInstance(mProductModel, new OnDimensionItemSelected() {
            @Override
            public void updatePrice(Dimension dimension) {
                updateAvailableValue(dimension.getOptions());
            }
        }).show(fragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    public void updateAvailableValue(List<Option> availableOptions) {
        // Cleared first so that models from an earlier choice do not remain.
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(availableOptions);
        mAvailableDimensionValues.addAll(ProductDimensionsHelperKt.getDimensionsModels(mProductModel, availableOptions));
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        if (mOnDimensionItemSelected != null) {
            // The dimension reported here is rebuilt from the adapter's current selection, not
            // taken from the one the dialog passed in.
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    public boolean isAllOptionsSelected() {
        // Each dimension title must match the name of at least one selected option, and an empty
        // dimension list returns true. For example, titles Size and Color with only a Size option
        // selected returns false.
        List<String> availableOptions = getAllExistedOptions();
        for (String availableOption : availableOptions) {
            if (!isOptionSelected(availableOption)) {
                return false;
            }
        }
        return true;
    }

    private boolean isOptionSelected(String option) {
        for (Option selectedOption : mDimensionsAdapter.getSelectedOptions()) {
            // Names are compared with equals, so the match is exact and case-sensitive.
            if (selectedOption.getName().equals(option)) {
                return true;
            }
        }
        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> options = new ArrayList<>();
        // mDimensionsModels is null until initPicker has run.
        for (DimensionsModel dimensionsModel : mDimensionsModels) {
            options.add(dimensionsModel.getTitle());
        }
        return options;
    }

    public Dimension getSelectedDimension() {
        // The helper matches the selected options to one of the product's dimensions.
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, mDimensionsAdapter.getSelectedOptions());
    }

}
