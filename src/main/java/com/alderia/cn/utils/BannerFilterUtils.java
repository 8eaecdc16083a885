/*
 * Decides whether a banner, described by a key-value map, may be shown to a given user, and builds
 * the BannerInfo to return. eligibilityTaskInfos first copies the display fields through
 * setBannerInfo. It then runs the company, area, age, trade and sex checks in that order, and each
 * check sets a static flag. It returns the banner only when the area, age, sex and company flags
 * are all true. The flags are static fields, so every call shares them with the others, and any
 * exception in the checks is caught, printed and turned into a null result.
 */
package com.alderia.cn.utils;

import android.text.TextUtils;

import com.alderia.cn.model.BannerInfo;
import com.alderia.cn.model.UserInfo;

import java.util.HashMap;

import static com.alderia.cn.utils.Constants.*;

public class BannerFilterUtils {
    /**
     * Each check sets its flag. companyPass is cleared at the start of every call, but the others
     * are cleared only after a successful match. So when a map lacks a key, its flag keeps
     * whatever the previous call left, or false if no call has set it yet.
     */
    private static boolean sexFlag = false;
    private static boolean ageFlag = false;
    private static boolean areaFlag = false;
    private static boolean tradeFlag = false;
    private static boolean companyFlag = false;
    private static boolean companyPass = false;

    /**
     * 判断banner的投放条件是否符合用户，符合时返回banner信息，否则返回null
     */
    public static BannerInfo eligibilityTaskInfos(HashMap<String, Object> items, UserInfo userInfo) {
        BannerInfo bannerInfo = null;
        companyPass = false;
        try {
            // The BannerInfo is built before any check, but it is returned only when every
            // required flag is true.
            bannerInfo =setBannerInfo(items);
       /* 公司过滤判断 */
            String companyId = items.get(TASK_COMPANY_ID_KEY).toString();
            // The companyId read just above must exist: a missing key makes items.get return null,
            // toString then throws, and the catch returns null for the whole call.
            String bigCompany = userInfo.getBigCompany();
            String smallCompany = userInfo.getSmallCompany();
            // An empty companyId means the banner has no company restriction.
            if (TextUtils.isEmpty(companyId) || "".equals(companyId.trim())) {
                companyPass = true;
            } else if (!TextUtils.isEmpty(bigCompany) && !bigCompany.equals("null")) {
                // Both company values must parse as ints; a parse failure lands in the catch and
                // the call returns null.
                int companyBigInt = Integer.parseInt(bigCompany);
                int companySmallInt = Integer.parseInt(smallCompany);
                // A bigCompany of 0 passes any company restriction.
                if (companyBigInt == 0){
                    companyPass = true;
                }else {
                    // Example: companyId "3,7" with bigCompany 7 and smallCompany 12. The 3
                    // matches neither value, the 7 matches bigCompany, so the loop sets
                    // companyPass and stops.
                    String[]  passIds = companyId.split(",");
                    if (passIds != null && passIds.length > 0) {
                        for (int i = 0; i < passIds.length; i++) {
                            int  passId = Integer.parseInt(passIds[i]);
                            if (passId == companyBigInt || passId == companySmallInt){
                                companyPass = true;
                                break;
                            }else {
                                companyPass = false;
                            }
                        }
                    }else {
                        companyPass = false;
                    }
            }
            }
            /*地区 开始*/
            String province = userInfo.getProvince();
            String city = userInfo.getCity();
            if (items.containsKey(TASK_AREA_KEY)) {
                String areas = items.get(TASK_AREA_KEY).toString();
                if (!areas.equals("null") && !TextUtils.isEmpty(areas)) {
                    // Each comma-separated entry must equal the province or the city exactly;
                    // "A,B" passes a user whose city is B.
                    String[] areaStr = areas.split(",");
                    for (int i = 0; i < areaStr.length; i++) {
                        String front = areaStr[i];
                        if (front.equals(province) || front.equals(city)) {
                            areaFlag = true;
                            break;
                        }else {
                            areaFlag = false;
                        }
                    }
                } else {
                    areaFlag = true;
                }
            }
            /*地区 ends*/
         /* 年龄阶段范围 begins*/
            if (items.containsKey(TASK_MIN_AGE_KEY) && items.containsKey(TASK_MAX_AGE_KEY)) {
                String minStr = items.get(TASK_MIN_AGE_KEY).toString();
                String maxStr = items.get(TASK_MAX_AGE_KEY).toString();
                if (!TextUtils.isEmpty(minStr) && !minStr.equals("null") &&
                        !TextUtils.isEmpty(maxStr) && !maxStr.equals("null")) {
                    String birth = userInfo.getBirth();
                    // The user's age comes from JWBCMediaUtils.getAge applied to the birth string.
                    int userage = JWBCMediaUtils.getInstance().getAge(birth);
                    int within = Integer.parseInt(minStr);
                    int end = Integer.parseInt(maxStr);
                    // Both bounds are inclusive: with min 18 and max 30, age 30 passes and age 31
                    // fails.
                    if (within <= userage && userage <= end) {
                        ageFlag = true;
                    } else {
                        ageFlag = false;
                    }
                } else { //没有获取的年龄限制数据，或者是空，默认为符合
                    ageFlag = true;
                }
            }
           /*年龄范围 ends*/
            //获取用户行业
            String uBigTrand = userInfo.getBigTrand();
            String uSmallTrand = userInfo.getSmallTrand();

				/*行业限制 begins*/
            if (items.containsKey(TASK_TRADE_KEY)) {
                String trandStr = items.get(TASK_TRADE_KEY).toString();
                if (!trandStr.equals("null") && !TextUtils.isEmpty(trandStr)) {
                    // When the user's big trade is null, tradeFlag keeps its earlier value.
                    if (uBigTrand != null) {
                        // The match is by substring, so a user trade value found anywhere inside
                        // the trade string counts.
                        if (trandStr.contains(uBigTrand) || trandStr.contains(uSmallTrand)) {
                            tradeFlag = true;
                        } else {
                            tradeFlag = false;
                        }
                    }
                } else {
                    tradeFlag = true;
                }
            }

					/*行业限制 end*/
				/*性别 begins*/
            if (items.containsKey(TASK_SEX_KEY)) {
                String strSex = items.get(TASK_SEX_KEY).toString();
                if (!TextUtils.isEmpty(strSex) && !strSex.equals("null")) {
                    // The sex value must parse as an int and equal UserInfo.getSex exactly.
                    int sex = Integer.parseInt(strSex);
                    int userSex = userInfo.getSex();
                    if (sex == userSex) {
                        sexFlag = true;
                    } else {
                        sexFlag = false;
                    }
                } else {  //没有性别数据,或者是空默认为符合
                    sexFlag = true;
                }
            }
        /*性别阶段 ends*/
            //任务符合用户条件
            if (areaFlag && ageFlag && sexFlag&&companyPass) {
                areaFlag = false;
                ageFlag = false;
                sexFlag = false;
                tradeFlag = false;
                companyFlag = false;
                return  bannerInfo;
            }
        }catch (Exception e){
            // Missing keys and parse failures end up here, and the method then returns null, the
            // same as for a non-match.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Creates a new BannerInfo and copies only the keys present in the map, each through toString;
     * absent keys leave those fields unset. The price value is stored with setSort.
     */
    public  static  BannerInfo setBannerInfo(HashMap<String, Object> items){
        BannerInfo bannerInfo =new BannerInfo();
        if (items.containsKey(TASK_END_TIME_KEY)){
            String stop=items.get(TASK_END_TIME_KEY).toString();
            bannerInfo.setEndTime(stop);
        }
        if (items.containsKey(TASK_START_TIME_KEY)){
            String start=items.get(TASK_START_TIME_KEY).toString();
            bannerInfo.setStartTime(start);
        }
        if (items.containsKey("link")){
            String link=items.get("link").toString();
            bannerInfo.setLink(link);
        }
        // Checks for the literal "icon" but reads through TASK_ICON_KEY, so the two must stay the
        // same string.
        if(items.containsKey("icon")){
            String iconLink=items.get(TASK_ICON_KEY).toString();
            bannerInfo.setIconLink(iconLink);
        }
        if(items.containsKey("price")){
            String sort=items.get("price").toString();
            bannerInfo.setSort(sort);
        }
        if(items.containsKey("name")){
            String name=items.get("name").toString();
            bannerInfo.setName(name);
        }
        return bannerInfo;
    }
}
