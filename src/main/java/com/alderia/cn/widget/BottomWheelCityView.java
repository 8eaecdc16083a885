/*
 * Province and city picker on a bottom panel. The constructor parses province_data.xml from the
 * assets into province models, fills the left wheel with province names and the right with the
 * first province's cities. Turning the province wheel refills the cities; confirm hands both
 * selected names to the listener and closes, and cancel only closes.
 */
package com.alderia.cn.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.alderia.cn.R;
import com.alderia.cn.model.CityModel;
import com.alderia.cn.model.ProvinceModel;
import com.alderia.cn.util.CityXmlHandler;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 底部省市选择：左轮选省，右轮选该省的市，确定后回调
 */
public class BottomWheelCityView extends BottomView {

    public interface OnConfirmListener {
        void getData(String province, String city);
    }

    private List<ProvinceModel> provinces;

    public BottomWheelCityView(Context context, int theme, int layoutRes, final OnConfirmListener listener) {
        super(context, theme, layoutRes);
        CityXmlHandler handler = new CityXmlHandler();
        // If the asset is missing or malformed, the error is printed and whatever the handler
        // collected so far is used.
        try (InputStream in = context.getAssets().open("province_data.xml")) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        provinces = handler.getProvinces();

        final NumberPicker provinceWheel = (NumberPicker) getView().findViewById(R.id.wheel_province);
        final NumberPicker cityWheel = (NumberPicker) getView().findViewById(R.id.wheel_city);
        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.get(i).getName();
        }
        setValues(provinceWheel, provinceNames);
        // Index 0 matches the province wheel's starting value, which setValues also sets to 0.
        setCities(cityWheel, 0);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only a province change refills the cities; the city wheel has no listener, and
                // its value is read on confirm.
                setCities(cityWheel, newVal);
            }
        });
        getView().findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProvinceModel province = provinces.get(provinceWheel.getValue());
                // Both wheel values are list indexes, because every wheel runs from 0 to its array
                // length minus one.
                listener.getData(province.getName(), province.getCityList().get(cityWheel.getValue()).getName());
                dismissBottomView();
            }
        });
        getView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomView();
            }
        });
    }

    private void setCities(NumberPicker cityWheel, int provinceIndex) {
        List<CityModel> cities = provinces.get(provinceIndex).getCityList();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        setValues(cityWheel, names);
    }

    private static void setValues(NumberPicker wheel, String[] values) {
        // 先清空再设 max，避免新数组比旧的短时越界
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // Each refill goes back to the first entry, so the old city index never points past a
        // shorter list.
        wheel.setValue(0);
        // With wrapping off, the wheel stops at its ends instead of cycling.
        wheel.setWrapSelectorWheel(false);
    }
}
