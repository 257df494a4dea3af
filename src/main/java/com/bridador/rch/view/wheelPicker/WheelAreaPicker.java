/*
 * Builds a vertical province, city and area picker: a row of three wheels, a grey divider line and
 * a row with two buttons. The region data is parsed once from area.json in the assets into a
 * static list that every instance shares. Choosing a province refills the city and area wheels
 * from their first item, and choosing a city refills the area wheel. The wheel listeners store the
 * chosen indexes in proPos, cityPos and couPos, which onClick uses to build the address and ids it
 * passes to WheelAreaPickerSelectListener.
 */
package com.bridador.rch.view.wheelPicker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择器
 */

public class WheelAreaPicker extends LinearLayout implements View.OnClickListener {

    /**
     * Size in dp; dip2px converts it to pixels before the wheels receive it.
     */
    private static final float ITEM_TEXT_SIZE = 16.0f;
    private static final String SELECTED_ITEM_COLOR = "#353535";
    /**
     * Province shown when the picker is built; setCityAndAreaData uses it to fill the other two
     * wheels.
     */
    private static final int PROVINCE_INITIAL_INDEX = 0;

    private Context mContext;

    private LinearLayout.LayoutParams mLayoutParams;

    private WheelAreaPickerSelectListener listener;

    public void setListener(WheelAreaPickerSelectListener listener) {
        this.listener = listener;
    }

    private WheelPicker mWPProvince;
    private WheelPicker mWPCity;
    private WheelPicker mWPArea;

    /**
     * Static, so only an instance that finds it null parses the JSON and later pickers reuse the
     * same list; if parsing returns null, the next instance tries again.
     */
    private static List<Province> mProvinceList = null;

    /**
     * Cities of the selected province and areas of the selected city; both are replaced on each
     * selection and read by onClick and the getters.
     */
    private List<City> mCityList;
    private List<Country> mCountryList;

    /**
     * Name lists handed to the wheels; the city and area lists are cleared and refilled in place
     * rather than replaced.
     */
    private List<String> mProvinceName;
    private List<String> mCityName;
    private List<String> mCountry;

    private AssetManager mAssetManager;
    /**
     * Indexes stored by the wheel listeners; a province change resets cityPos and couPos to 0 to
     * match the lower wheels going back to their first item.
     */
    private int proPos;
    private int cityPos;
    private int couPos;

    /**
     * Order matters: initView sets mAssetManager, which the parse needs, and creates the wheels
     * and name lists that obtainProvinceData fills; the listeners are attached last.
     */
    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initView(context);
        if (mProvinceList == null)
            mProvinceList = getJsonDataFromAssets(mAssetManager); // 从 assets 文件中解析对应的地区数据
        obtainProvinceData();
        addListenerToWheelPicker();
    }

    /**
     * Reads area.json from the assets through Gson into an Area object and returns its data list;
     * any exception is printed and null is returned.
     */
    private List<Province> getJsonDataFromAssets(AssetManager assetManager) {
        List<Province> provinceList = null;
        InputStream inputStream = null;
        InputStreamReader reader = null;

        try {
            inputStream = assetManager.open("area.json");
            reader = new InputStreamReader(inputStream);
            Gson gson = new Gson();
            Area area = gson.fromJson(reader, Area.class);
            provinceList = area.getData();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the stream it wraps, so the stream is closed directly
            // only when the reader was never created.
            try {
                if (reader != null) {
                    reader.close();
                } else if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return provinceList;
    }


    /**
     * Template copied for each wheel in initWheelPicker.
     */
    private void initLayoutParams() {
        mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(5, 5, 5, 5); // 设置 WheelPicker 外间距
        mLayoutParams.width = 0; // 宽度为 0，按 weight 分配
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        mContext = context;
        mAssetManager = mContext.getAssets();

        mProvinceName = new ArrayList<>();
        mCityName = new ArrayList<>();
        mCountry = new ArrayList<>();


        mWPProvince = new WheelPicker(mContext);
        mWPCity = new WheelPicker(mContext);
        mWPArea = new WheelPicker(mContext);

        // Children of this vertical layout are added in this order: wheel row, divider, button
        // row.
        initWheelPickers(mContext);
        initLine(mContext);
        addSubmitAndCancelButton(mContext);

    }

    /**
     * Adds a 1px-high container with 10px side margins that holds a grey 1px line.
     */
    private void initLine(Context context) {

        LinearLayout linearLayout2 = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(10, 0, 10, 0);
        linearLayout2.setLayoutParams(layoutParams);
        addView(linearLayout2);


        View line = new View(context);
        line.setOnClickListener(this);
        line.setBackgroundColor(Color.rgb(216, 216, 216));
        line.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 1));

        linearLayout2.addView(line);
    }

    /**
     * Weights of 1 : 1.5 : 1.5 give the province wheel 1/4 of the row's space and the city and
     * area wheels 3/8 each.
     */
    private void initWheelPickers(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(15, 15, 15, 15);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(HORIZONTAL);
        addView(linearLayout);

        initWheelPicker(linearLayout, mWPProvince, 1);
        initWheelPicker(linearLayout, mWPCity, 1.5f);
        initWheelPicker(linearLayout, mWPArea, 1.5f);
    }

    /**
     * 底部添加取消&选定按钮
     *
     * @param context
     */
    private void addSubmitAndCancelButton(Context context) {
        LinearLayout linearLayout2 = new LinearLayout(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout2.setLayoutParams(layoutParams2);
        addView(linearLayout2);

        Button cancelBtn = new Button(context);
        cancelBtn.setOnClickListener(this);
        // onClick switches on ids 0 and 1; id 0 only calls onCancel.
        cancelBtn.setId(0);
        cancelBtn.setText("\u53d6\u6d88");
        cancelBtn.setTextSize(15);
        // An alpha of 00 makes the background fully transparent, so only the text shows.
        cancelBtn.setBackgroundColor(Color.parseColor("#00000000"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.topMargin = 10;
        params.bottomMargin = 10;
        cancelBtn.setLayoutParams(params);
        linearLayout2.addView(cancelBtn);

        View line = new View(context);
        line.setBackgroundColor(Color.rgb(216, 216, 216));
        // 1px-wide vertical divider between the two equally weighted buttons.
        line.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
        linearLayout2.addView(line);

        Button yesBtn = new Button(context);
        yesBtn.setOnClickListener(this);
        // Id 1 makes onClick build the address and ids.
        yesBtn.setId(1);
        yesBtn.setText("\u786e\u5b9a");
        yesBtn.setBackgroundColor(Color.parseColor("#00000000"));
        yesBtn.setTextSize(15);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.weight = 1;
        params2.topMargin = 10;
        params2.bottomMargin = 10;
        yesBtn.setLayoutParams(params2);
        linearLayout2.addView(yesBtn);

    }

    private void initWheelPicker(LinearLayout linearLayout, WheelPicker wheelPicker,
                                 float weight) {
        // Copies mLayoutParams, margins included, so each wheel gets its own weight without
        // changing the shared template.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) mLayoutParams);
        params.weight = weight;

        // Sets the size in pixels; for example, 16dp at density 2.0 gives 32px.
        wheelPicker.setItemTextSize(dip2px(mContext, ITEM_TEXT_SIZE));
        wheelPicker.setSelectedItemTextColor(Color.parseColor(SELECTED_ITEM_COLOR));
        wheelPicker.setCurved(true); // 平滑效果
        wheelPicker.setLayoutParams(params);

        linearLayout.addView(wheelPicker);
    }

    private void obtainProvinceData() {
        // Adds the names in list order, so a wheel position is also an index into mProvinceList.
        for (Province province : mProvinceList) {
            mProvinceName.add(province.getName());
        }
        mWPProvince.setData(mProvinceName);
        // Fills the city and area wheels for the first province.
        setCityAndAreaData(PROVINCE_INITIAL_INDEX); // 初始化对应省份下的城市数据
    }

    private void addListenerToWheelPicker() {
        mWPProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // setCityAndAreaData then refills both lower wheels from index 0, which is why the
                // stored city and area positions are reset to 0.
                mCityList = mProvinceList.get(position).getChildren();
                setCityAndAreaData(position);
                proPos = position;
                cityPos = 0;
                couPos = 0;
            }
        });

        mWPCity.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Rebuilds only the area wheel, from the chosen city; the province and city wheels
                // stay as they are.
                mCountryList = mCityList.get(position).getChildren();
                mCountry.clear();
                for (Country country : mCountryList) {
                    mCountry.add(country.getName());
                }
                mWPArea.setData(mCountry);
                cityPos = position;
                couPos = 0;
            }
        });

        mWPArea.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                couPos = position;
            }
        });

    }

    /**
     * Loads the cities of the given province and the areas of its first city, and moves both
     * wheels to their first item; index 0 is read, so the province needs at least one city.
     */
    private void setCityAndAreaData(int provincePosition) {
        mCityList = mProvinceList.get(provincePosition).getChildren();
        mCityName.clear();
        for (City city : mCityList) {
            mCityName.add(city.getName());
        }
        mWPCity.setData(mCityName);
        mWPCity.setSelectedItemPosition(0);

        mCountryList = mCityList.get(0).getChildren();
        mCountry.clear();
        for (Country country : mCountryList) {
            mCountry.add(country.getName());
        }
        mWPArea.setData(mCountry);
        mWPArea.setSelectedItemPosition(0);

    }

    // 获取省份
    public String getProvince() {
        // Reads the wheel's current position directly, while onClick uses the positions stored by
        // the listeners.
        return mProvinceList.get(mWPProvince.getCurrentItemPosition()).getName();
    }

    // 获取城市
    public String getCity() {
        return mCityList.get(mWPCity.getCurrentItemPosition()).getName();
    }

    // 获取地区
    public String getArea() {
        // Goes from the current city through its children to the area at the area wheel's
        // position.
        return mCityList.get(mWPCity.getCurrentItemPosition()).getChildren().get(mWPArea.getCurrentItemPosition()).getName();
    }

    // 隐藏最后一列
    public void hideArea() {
        // onClick then leaves the area out of the address and its id.
        mWPArea.setVisibility(GONE);
    }

    /**
     * Rounds to the nearest pixel: 16dp at density 1.5 is 24.0, plus 0.5 gives 24.5, which
     * truncates to 24.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The divider line also has this listener but has no id set, so its clicks reach the
        // default branch.
        switch (v.getId()) {
            case 0:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case 1:
                if (listener != null) {
                    // Looks up the chosen entries with the indexes the wheel listeners stored.
                    Province province = mProvinceList.get(proPos);
                    String address = "";
                    address += province.getName();
                    City city = mCityList.get(cityPos);
                    // A city whose id is "0" adds no name to the address, but its id is still
                    // passed on.
                    if (!"0".equals(city.getId())) {
                        address += city.getName();
                    }
                    // Looked up even when the area wheel is hidden.
                    Country country = mCountryList.get(couPos);
                    // Names are joined with no separator. A hidden area wheel adds no name and
                    // passes an empty area id.
                    boolean areaShown = mWPArea.getVisibility() == VISIBLE;
                    if (areaShown) {
                        address += country.getName();
                    }

                    listener.onSelected(address, province.getId(), city.getId(), areaShown ? country.getId() : "");
                    // onCancel is also called after each confirmed choice, right after onSelected.
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }
}
