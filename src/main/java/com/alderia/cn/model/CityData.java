/*
 * Builds the list that the city picker shows: a placeholder entry first, then the fixed table of
 * cities in table order.
 */
package com.alderia.cn.model;

import com.alderia.cn.widget.ContactItemInterface;

import java.util.LinkedList;

/**
 * The cities offered by CityListActivity, sorted by pinyin. The first entry is the slot that the
 * located city is written into.
 */
public class CityData {

    /**
     * Each row is {Chinese name, pinyin}. The rows are already in pinyin order, and the list keeps
     * that order because nothing sorts it here.
     */
    private static final String[][] CITIES = {
            {"北京", "BEIJING"}, {"成都", "CHENGDU"}, {"重庆", "CHONGQING"}, {"长沙", "CHANGSHA"},
            {"大连", "DALIAN"}, {"福州", "FUZHOU"}, {"广州", "GUANGZHOU"}, {"贵阳", "GUIYANG"},
            {"杭州", "HANGZHOU"}, {"合肥", "HEFEI"}, {"济南", "JINAN"}, {"昆明", "KUNMING"},
            {"拉萨", "LASA"}, {"兰州", "LANZHOU"}, {"南昌", "NANCHANG"}, {"南京", "NANJING"},
            {"南宁", "NANNING"}, {"青岛", "QINGDAO"}, {"上海", "SHANGHAI"}, {"深圳", "SHENZHEN"},
            {"沈阳", "SHENYANG"}, {"天津", "TIANJIN"}, {"武汉", "WUHAN"}, {"西安", "XIAN"},
            {"厦门", "XIAMEN"}, {"郑州", "ZHENGZHOU"}};

    /**
     * Returns a new list on each call, so a caller can overwrite the first entry without affecting
     * later calls. Its size is CITIES.length + 1, here 26 + 1 = 27.
     */
    public static LinkedList<ContactItemInterface> getSampleContactList() {
        LinkedList<ContactItemInterface> list = new LinkedList<ContactItemInterface>();
        list.add(new CityItem("正在定位", "定位城市"));
        for (String[] city : CITIES) {
            list.add(new CityItem(city[0], city[1]));
        }
        return list;
    }
}
