/*
 * SAX handler that builds a list of provinces, each holding its cities, from XML whose province
 * and city elements carry their name as the first attribute. startElement creates a fresh current
 * province or city. endElement attaches a finished city to the current province and a finished
 * province to the result list, so cities must be nested inside their province. Read the result
 * through getProvinces once parsing has finished.
 */
package com.alderia.cn.util;

import com.alderia.cn.model.CityModel;
import com.alderia.cn.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;


public class CityXmlHandler extends DefaultHandler{
    private List<ProvinceModel> provinceList;
    private ProvinceModel currentProvince = new ProvinceModel();
    private CityModel currentCity = new CityModel();

    public CityXmlHandler() {
        provinceList = new ArrayList<ProvinceModel>();
    }

    public List<ProvinceModel> getProvinces() {
        return provinceList;
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {

        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            // Uses the attribute at index 0 whatever its name, so the name must be the first
            // attribute of the element.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());

        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            // As with provinces, the city name is the element's first attribute.
            currentCity.setName(attributes.getValue(0));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals("city")) {
            // The city is added to the province opened most recently.
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinceList.add(currentProvince);
        }
    }
}
