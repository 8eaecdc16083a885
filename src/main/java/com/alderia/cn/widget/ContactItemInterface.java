package com.alderia.cn.widget;

import com.alderia.cn.model.CityItem;

/**
 * An entry of ContactListViewImpl: the text it shows and the city it stands for.
 */
public interface ContactItemInterface {

    String getDisplayInfo();

    CityItem getCityItem();
}
