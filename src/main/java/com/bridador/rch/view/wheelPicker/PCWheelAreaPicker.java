/*
 * Builds a vertical two-wheel picker: a row with a province wheel and a city wheel, a thin grey
 * divider row, and a row with cancel and confirm buttons. Province data is parsed once from the
 * asset area.json with Gson into a static list that all instances share. Choosing a province
 * refills the city wheel from that province's children and resets the saved city position. Confirm
 * reads the saved positions, reports the province and city to the listener, and then also calls
 * onCancel. The getters read the wheels directly.
 */
package com.bridador.rch.view.wheelPicker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市两级联动
 */
public class PCWheelAreaPicker extends LinearLayout implements View.OnClickListener{
    private List<String> mProvinceName;
    private com.aigestudio.wheelpicker.WheelPicker mWPProvince;
    private com.aigestudio.wheelpicker.WheelPicker mWPCity;
    private List<String> mCityName;
    private AssetManager mAssetManager;
    /**
     * Static, so the asset is parsed only by the first instance that finds it null. If parsing
     * fails it stays null, and the next construction tries again.
     */
    private static List<Province> mProvinceList;
    private List<City> mCityList;
    private Context mContext;
    /**
     * proPos and cityPos start at 0 and are updated only by the wheel listeners. onClick uses
     * these, not the wheels' live positions.
     */
    private int proPos,cityPos,couPos;
    private LinearLayout.LayoutParams mLayoutParams;
    private PCWheelAreaPickerSelectListener listener;


    public void setListener(PCWheelAreaPickerSelectListener listener) {
        this.listener = listener;
    }

    private static final int PROVINCE_INITIAL_INDEX = 0;
    private static final float ITEM_TEXT_SIZE = 16F;
    private static final String SELECTED_ITEM_COLOR = "#353535";

    public PCWheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, because initWheelPicker copies mLayoutParams for each wheel.
        // initView must in turn run before the load, since it sets mAssetManager.
        initLayoutParams();
        initView(context);
        if(mProvinceList==null){
            mProvinceList = getJsonDataFromAssets(mAssetManager);
        }
        obtainProvinceData();
        addListenerToWheelPicker();
    }

    /**
     * Opens area.json, lets Gson read it into Area and returns its data list. On any exception the
     * trace is printed and null is returned. The stream is closed in finally whether or not
     * parsing succeeded.
     */
    private List<Province> getJsonDataFromAssets(AssetManager mAssetManager) {
        List<Province> list=null;
        InputStream inputStream = null;
        try {
            inputStream = mAssetManager.open("area.json");
            InputStreamReader isr = new InputStreamReader(inputStream);
            list=new Gson().fromJson(isr, Area.class).getData();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }


    private void initLayoutParams() {
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(5, 5, 5, 5);
        // A zero width lets the weights set in initWheelPicker share out the row's width.
        mLayoutParams.width = 0;
    }


    private void initView(Context context) {
        setOrientation(VERTICAL);
        this.mContext=context;
        mAssetManager = mContext.getAssets();
        mProvinceName = new ArrayList<>();
        mCityName = new ArrayList<>();
        mWPProvince = new com.aigestudio.wheelpicker.WheelPicker(context);
        mWPCity = new com.aigestudio.wheelpicker.WheelPicker(context);
        initWheelPickers(context);
        initLine(context);
        addSubmitAndCancelButton(context);
    }

    private void initLine(Context context) {
        LinearLayout line=new LinearLayout(context);
        // A 1-pixel-high row with 10 px side margins that separates the wheels from the buttons.
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,1));
        LayoutParams lp = (LayoutParams) line.getLayoutParams();
        lp.setMargins(10,0,10,0);
        line.setLayoutParams(lp);
        addView(line);
        View chos = new View(context);
        // This view keeps the default id View.NO_ID (-1), so clicks on it match no case in
        // onClick.
        chos.setOnClickListener(this);
        chos.setBackgroundColor(Color.rgb(0xd8,0xd8,0xd8));
        chos.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 1));
        line.addView(chos);
    }

    /**
     *  添加省、市选择器
     * @param context
     */
    private void initWheelPickers(Context context) {
        LinearLayout settingLayout=new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(15,15,15,15);
        settingLayout.setLayoutParams(lp);
        settingLayout.setOrientation(HORIZONTAL);
        addView(settingLayout);
        // Weights 1 and 1.5 give the province wheel 2/5 and the city wheel 3/5 of the width left
        // after margins.
        initWheelPicker(settingLayout, mWPProvince, 1f);
        initWheelPicker(settingLayout, mWPCity, 1.5f);
    }

    /**
     * 添加取消选择器和确定选择器按钮
     * @param context
     */
    private void addSubmitAndCancelButton(Context context) {
        LinearLayout ch = new LinearLayout(context);
        ch.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(ch);
        //取消按钮
        Button cancel = new Button(context);
        cancel.setOnClickListener(this);
        // The ids 0 and 1 are the values onClick switches on to tell cancel from confirm.
        cancel.setId(0);
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        cancel.setLayoutParams(layoutParams);
        ch.addView(cancel);
        //取消和确定的中间线
        View chos = new View(context);
        chos.setBackgroundColor(Color.rgb(0xd8,0xd8,0xd8));
        chos.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
        ch.addView(chos);
        //确定按钮
        Button ok = new Button(context);
        ok.setOnClickListener(this);
        ok.setId(1);
        ok.setText("确定");
        ok.setBackgroundColor(Color.TRANSPARENT);
        ok.setTextSize(15);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.weight = 1;
        layoutParams1.topMargin = 10;
        layoutParams1.bottomMargin = 10;
        ok.setLayoutParams(layoutParams1);
        ch.addView(ok);
    }

    private void initWheelPicker(LinearLayout ll, com.aigestudio.wheelpicker.WheelPicker wheelPicker, float weight) {
        LinearLayout.LayoutParams params = new LayoutParams(mLayoutParams);
        params.weight = weight;
        // dip2px converts the 16dp text size to pixels; at density 2.0 that is 16*2+0.5 = 32.5,
        // truncated to 32 px.
        wheelPicker.setItemTextSize(dip2px(mContext,ITEM_TEXT_SIZE));
        wheelPicker.setSelectedItemTextColor(Color.parseColor(SELECTED_ITEM_COLOR));
        wheelPicker.setCurved(true);
        wheelPicker.setLayoutParams(params);
        ll.addView(wheelPicker);
    }

    private void obtainProvinceData() {
        for (Province province : mProvinceList) {
            mProvinceName.add(province.getName());
        }
        mWPProvince.setData(mProvinceName);
        // Loads province 0's cities so that mCityList and getCity work before the user scrolls.
        setCityAndAreaData(PROVINCE_INITIAL_INDEX);
    }

    private void addListenerToWheelPicker() {
        mWPProvince.setOnItemSelectedListener(new com.aigestudio.wheelpicker.WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(com.aigestudio.wheelpicker.WheelPicker picker, Object data, int position) {
                mCityList = mProvinceList.get(position).getChildren();
                setCityAndAreaData(position);
                // cityPos goes back to 0 to match setCityAndAreaData, which moves the city wheel
                // to its first entry.
                proPos=position;
                cityPos=0;
                couPos=0;
            }
        });
        mWPCity.setOnItemSelectedListener(new com.aigestudio.wheelpicker.WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(com.aigestudio.wheelpicker.WheelPicker picker, Object data, int position) {
                cityPos=position;
                couPos=0;
            }
        });
    }

    private void setCityAndAreaData(int provincePosition) {
        mCityList = mProvinceList.get(provincePosition).getChildren();
        // The same list instance is cleared and refilled, then handed to the wheel again.
        mCityName.clear();
        for (City city: mCityList) {
            mCityName.add(city.getName());
        }
        mWPCity.setData(mCityName);
        // Moves to the first city so an index from the previous, possibly longer, list is not
        // kept.
        mWPCity.setSelectedItemPosition(0);
    }

    /**
     * These read the wheels' current positions, whereas onClick uses the positions last reported
     * through the selection listeners.
     */
    public String getProvince() {
        return mProvinceList.get(mWPProvince.getCurrentItemPosition()).getName();
    }

    public String getCity() {
        return mCityList.get(mWPCity.getCurrentItemPosition()).getName();
    }

    public void hideArea() {
        // Index 2 is the third child added in initView, which is the cancel/confirm button row
        // (after the wheel row at 0 and the divider at 1).
        removeViewAt(2);
    }

    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按钮点击回调接口监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 0://点击取消
                // Both branches do nothing when no listener has been set.
                if(listener!=null){
                    listener.onCancel();
                }
                break;
            case 1://点击确定
                if(listener!=null){
                    Province province = mProvinceList.get(proPos);
                    // The combined text starts with the province name; the city name is appended
                    // unless the city's id is "0". For example, province "A" with a city "B" of id
                    // "7" gives "AB", while a city of id "0" gives just "A".
                    String stringBuilder = province.getName() + "";
                    City city = mCityList.get(cityPos);
                    if (!"0".equals(city.getId())) {
                        stringBuilder += city.getName();
                    }
                    // The province and city names are always passed separately, even when the city
                    // was left out of the combined text.
                    listener.onSelected(stringBuilder,province.getName(),city.getName());
                    // onCancel follows every confirm, so a listener that closes the picker in
                    // onCancel handles both buttons.
                    listener.onCancel();
                }
                break;
        }
    }

}
