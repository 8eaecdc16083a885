package com.alderia.cn.model;

/**
 * The industry list of BusinessData, read by position.
 */
public class Industry {

    private static final String[][] ITEMS = {BusinessData.IT_DETIAL, BusinessData.FINANCIAL_DETIAL,
            BusinessData.BUSINESS_SERVICE_DETIAL, BusinessData.ENGINEER_DETIAL,
            BusinessData.TRANSPORTATION_DETIAL, BusinessData.CURLTURE_MEDIA_DETIAL,
            BusinessData.ESPN_DETIAL, BusinessData.PUBLIC_CAUSE_DETIAL, BusinessData.STUDENT_DETIAL};

    public String[] getINDUSTRY_LIST() {
        return BusinessData.BUSINESS_LIST;
    }

    /**
     * The sub-industries of the industry at that position of getINDUSTRY_LIST().
     */
    public String[] getItem(int position) {
        return ITEMS[position];
    }
}
