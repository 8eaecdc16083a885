/*
 * Decides whether a task, given as a map of server fields, may be offered to the logged-in user,
 * and converts that map into a TaskInfo. eligibilityTaskInfos first builds the TaskInfo with
 * setTaskInfo, then runs six checks (company id or pass list, company membership, area, age,
 * trade, sex), each storing its result in a static boolean field. Only when all six are true is
 * the task marked and returned; otherwise, or on any exception, the result is null. The flags are
 * shared by every call: companyPass is cleared at the start of each call, while the other five are
 * cleared only after a task passes, so a check whose key is absent keeps the previous value.
 */
package com.alderia.cn.utils;

import android.text.TextUtils;

import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TaskFilterUtils {

    /**
     * Class-wide outcome flags for the checks, read together in the final test; they start false
     * and persist between calls.
     */
    private static boolean sexFlag = false;
    private static boolean ageFlag = false;
    private static boolean areaFlag = false;
    private static boolean tradeFlag = false;
    private static boolean companyFlag = false;
    /**
     * The only flag reset at the start of every eligibilityTaskInfos call.
     */
    private static boolean companyPass = false;


    /**
     * 判断任务是否符合当前用户的条件，符合则返回任务信息，否则返回null
     * passIds存在，并且包含登录者的公司ID则通过，否则不通过
     * @param items 任务数据
     * @param userInfo 当前用户
     * @return 符合条件的任务信息，或null
     */
    public static TaskInfo eligibilityTaskInfos(HashMap<String,Object> items,UserInfo userInfo){
        try {
            // Built before any check, so a parse error in setTaskInfo also ends in null, even for
            // a task that would otherwise pass.
            TaskInfo taskInfo = setTaskInfo(items);
            // A missing or null companyId throws a NullPointerException here, which the catch
            // turns into a null result.
            String companyId = items.get("companyId").toString();
            String bigCompany = userInfo.getBigCompany();
            String smallCompany = userInfo.getSmallCompany();
            companyPass = false;
            //查看公司id是否一样
            if(!TextUtils.isEmpty(companyId) && !"null".equals(companyId)){
                // A task with its own company id passes this check only on bigCompany; for
                // example, companyId "12" with bigCompany "12" sets companyPass.
                if(companyId.equals(bigCompany)){
                    companyPass = true;
                }else{
                    companyPass = false;
                }
            }else{
                // If the task has no company and bigCompany is empty or "null", companyPass stays
                // false.
                if(!TextUtils.isEmpty(bigCompany) && !bigCompany.equals("null"))
                {
                    // bigCompany must parse as int. smallCompany is parsed only when bigCompany is not 0.
                    int bigCompanyInt = Integer.parseInt(bigCompany);
                    // A bigCompany of 0 passes without consulting passIds.
                    if(bigCompanyInt == 0){
                        companyPass = true;
                    }else{
                        int smallCompanyInt = Integer.parseInt(smallCompany);
                        // Without a passIds key, or with a null or empty list, it fails.
                        if(items.containsKey("passIds")){
                            // Unchecked cast: the elements are unboxed as Integer on each read, so
                            // any other element type throws ClassCastException and yields null.
                            ArrayList<Integer> passIds = (ArrayList<Integer>) items.get("passIds");
                            if(passIds !=null && passIds.size() > 0){
                                // Example: passIds [5, 9], bigCompany 3 and smallCompany 9 fail on
                                // 5, then match on 9 and stop with companyPass true.
                                for(int i = 0;i<passIds.size();i++){
                                    int passId = passIds.get(i);
                                    if(passId == bigCompanyInt || passId == smallCompanyInt){
                                        companyPass = true;
                                        break;
                                    }else{
                                        companyPass = false;
                                    }
                                }
                            }else{
                                companyPass = false;
                            }
                        }
                    }

            }
        }
            //看公司是否包含审核的公司
            if(items.containsKey("companyId")) {
                String company = items.get("companyId").toString();
                if(!TextUtils.isEmpty(company) && !company.equals("null")){
                    if(company.equals(bigCompany) || company.equals(smallCompany)){
                        companyFlag = true;
                    }else{
                        companyFlag = false;
                    }
                }else{
                    // With no company id this check passes, leaving the decision to companyPass
                    // from the passIds branch.
                    companyFlag = true;
                }
            }
            //查看地区是否包含在内(市、省)
            String province = userInfo.getProvince();
            String city = userInfo.getCity();
            // Without an "area" key, areaFlag keeps its earlier value.
            if(items.containsKey("area")){
                String area = items.get("area").toString();
                if(area.equals("null") || TextUtils.isEmpty(area)){
                    areaFlag = true;
                }else{
                    // Entries are compared exactly, with no trimming: "A,B" matches city "B", but
                    // "A, B" yields " B" and does not.
                    String[] areaLists = area.split(",");
                    for(int i=0;i<areaLists.length;i++){
                        String local = areaLists[i];
                        if(local.equals(province) || local.equals(city)){
                            areaFlag = true;
                            break;
                        }else{
                            areaFlag = false;
                        }
                    }
                }

            }
            //查看年龄是否符合
            if (items.containsKey("minAge") && items.containsKey("maxAge")) {
                String minAgeString = items.get("minAge").toString();
                String maxAgeString = items.get("maxAge").toString();
                if (TextUtils.isEmpty(minAgeString) || minAgeString.equals("null") || TextUtils.isEmpty(maxAgeString) || maxAgeString.equals("null")) {
                    ageFlag = true;
                } else {
                    String birth = userInfo.getBirth();
                    // The user's age comes from the birth value; the range is inclusive, so with
                    // minAge 18 and maxAge 30, age 30 passes and 31 fails.
                    int ageNow = JWBCMediaUtils.getInstance().getAge(birth);
                    int minAge = Integer.parseInt(minAgeString);
                    int maxAge = Integer.parseInt(maxAgeString);
                    if (ageNow >= minAge && ageNow <= maxAge) {
                        ageFlag = true;
                    } else {
                        ageFlag = false;
                    }
                }
            } else {
                ageFlag = true;
            }
            //查看行业，一级和二级是否包含其中
            String bigTrand = userInfo.getBigTrand();
            String smallTrand = userInfo.getSmallTrand();
            if(items.containsKey("trade")){
                String trand = items.get("trade").toString();
                if(trand.equals("null") || TextUtils.isEmpty(trand)){
                    tradeFlag = true;
                }else{
                    // Entries of the comma-separated trade string are compared exactly, so
                    // bigTrand "1" does not match "12,13". A null bigTrand leaves tradeFlag as it was.
                    if(bigTrand != null){
                        tradeFlag = false;
                        for(String trandItem : trand.split(",")){
                            if(trandItem.equals(bigTrand) || trandItem.equals(smallTrand)){
                                tradeFlag = true;
                                break;
                            }
                        }
                    }
                }
            }

            //查看性别是否符合
            if (items.containsKey("sex")) {
                String sex = items.get("sex").toString();
                if (TextUtils.isEmpty(sex) || sex.equals("null")) {
                    sexFlag = true;
                } else {
                    int userSex = Integer.parseInt(sex);
                    if (userSex == userInfo.getSex()) {
                        sexFlag = true;
                    } else {
                        sexFlag = false;
                    }
                }
            }
            //最后的判断
            if(areaFlag && ageFlag && sexFlag && tradeFlag && companyFlag && companyPass){
                // Marks the returned task with author code 1, then clears five flags so the next
                // call starts from false; companyPass is cleared at the top of that call.
                taskInfo.setTaskAuthor(1);
                areaFlag = false;
                ageFlag = false;
                sexFlag = false;
                tradeFlag = false;
                companyFlag = false;
                return taskInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       // Reached for an ineligible task or after any caught exception.
       return null;
    }

    /**
     * Copies map fields into a new TaskInfo and turns text labels into numeric codes. The keys
     * "name", "endTime", "startTime", "status" and "currency" are read without a containsKey test,
     * so a missing one throws NullPointerException. The other keys are optional, and numeric
     * fields throw NumberFormatException on text that does not parse.
     */
    public static TaskInfo setTaskInfo(HashMap<String,Object> items){
        TaskInfo taskInfo = new TaskInfo();
        //任务类型
        if(items.containsKey("adType")){
            // "转发" maps to 1 and any other text to 2; a non-empty "type" later overrides this with
            // 4.
            taskInfo.setTaskType(items.get("adType").toString().equals("转发")?1:2);
        }
        //任务ID
        if(items.containsKey("id")){
            taskInfo.setTaskId(Integer.parseInt(items.get("id").toString()));
        }
        //任务分享标题
        if(items.containsKey("shareName")){
            taskInfo.setShareName(items.get("shareName").toString());
        }
        //任务标题
        taskInfo.setTitleName(items.get("name").toString());

        String endTime = items.get("endTime").toString();
        String startTime = items.get("startTime").toString();
        taskInfo.setEndTime(endTime);
        // Remaining hours are counted from the current time to endTime.
        taskInfo.setSurpulsTime(JWBCMediaUtils.getInstance().getHoursToEnd(new Date(),endTime));
        taskInfo.setStartTime(startTime);
        if(items.containsKey("weiBoPrice")){
            // Trimming lets the price carry surrounding whitespace; any other non-numeric text
            // throws.
            taskInfo.setWeiBoIncome(Double.valueOf(items.get("weiBoPrice").toString().trim()));
        }
        if(items.containsKey("weiBoCount")){
            taskInfo.setWeiBoTaskItems(Integer.valueOf(items.get("weiBoCount").toString().trim()));
        }
        if(items.containsKey("weiBoUrl")){
            taskInfo.setWeiBoShareLink(items.get("weiBoUrl").toString());
        }
        if(items.containsKey("weChatUrl")){
            taskInfo.setWeChatShareLink(items.get("weChatUrl").toString());
        }
        if(items.containsKey("coverLists")){
            ArrayList<String> urls = (ArrayList<String>) items.get("coverLists");
            //任务模板图片
            for(String url : urls){
                taskInfo.setBaskTempLink(url);
            }
        }
        if(items.containsKey("weiBoDone")){
            taskInfo.setWeiBoDoneTask(Integer.valueOf(items.get("weiBoDone").toString().trim()));
        }
        if(items.containsKey("weChatDone")){
            taskInfo.setWeChatDoneTask(Integer.valueOf(items.get("weChatDone").toString().trim()));
        }
        if(items.containsKey("weChatPrice")){
            taskInfo.setWeChatIncome(Double.valueOf(items.get("weChatPrice").toString().trim()));
        }
        if(items.containsKey("weChatCount")){
            taskInfo.setWeChatTaskItems(Integer.valueOf(items.get("weChatCount").toString().trim()));
        }
        if(items.containsKey("icon")){
            taskInfo.setTaskIcon(items.get("icon").toString());
        }
        //任务状态
        taskInfo.setTaskStatus(items.get("status").toString().equals("进行中") ? 1 : 2);
        //微信是否执行
        if(items.containsKey("weChatStatus")){
            // Only the text "2" maps to 2; any other value, or a missing key, gives 1.
            taskInfo.setWeChatStatus(items.get("weChatStatus").toString().equals("2") ? 2 : 1);
        }else{
            taskInfo.setWeChatStatus(1);
        }
        //微博是否执行
        if(items.containsKey("weiBoStatus")){
            taskInfo.setWeiBoStatus(items.get("weiBoStatus").toString().equals("2") ? 2 : 1);
        }else{
            taskInfo.setWeiBoStatus(1);
        }
        //任务货币
        taskInfo.setCurrency(items.get("currency").toString().equals("人民币") ? 1 : 2);
        //总的人数
        taskInfo.setTotalPerson(taskInfo.getWeChatTaskItems() + taskInfo.getWeiBoTaskItems());
        //执行的人数
        if(items.containsKey("taskPerson")) {
            // Both branches give the same number for "0"; other text must parse as an int.
            taskInfo.setPartPerson(items.get("taskPerson").toString().equals("0") ?
                    0 : Integer.parseInt(items.get("taskPerson").toString()));
        }
        //预计收入
        Double weChatIncome = taskInfo.getWeChatIncome();
        Double weiBoIncome = taskInfo.getWeiBoIncome();
        // Both present: sum, e.g. 1.5 + 2.0 = 3.5. Weibo missing: the WeChat value is used, which
        // may itself be null.
        if(weChatIncome != null && weiBoIncome != null) {
            taskInfo.setTotalIncome(weChatIncome + weiBoIncome);
        }else if(weiBoIncome == null){
            //微信
            taskInfo.setTotalIncome(weChatIncome);
        }else if(weChatIncome == null){
            //微博
            taskInfo.setTotalIncome(weiBoIncome);
        }
        //任务显示状态
        if(items.containsKey("viewStatus")){
            String status = items.get("viewStatus").toString();
            // "倒计时" maps to 4, "推荐" to 5 and any other text to 1; without the key viewStatus is
            // not set.
            if(status.equals("倒计时")){
                taskInfo.setViewStatus(4);
            }else if(status.equals("推荐")){
                taskInfo.setViewStatus(5);
            }else{
                taskInfo.setViewStatus(1);
            }
        }
        //图片链接
        if(items.containsKey("viewImage")){
            taskInfo.setViewImage(items.get("viewImage").toString());
        }
        //赚钱类型
        if(items.containsKey("type")){
            String type = items.get("type").toString();
            // A non-empty type turns the task into type 4; incomeType 1 forces weChatStatus to 2
            // and 2 forces weiBoStatus to 2, overriding the values set above.
            if(!TextUtils.isEmpty(type)){
                taskInfo.setTaskType(4);
                int incomeType = Integer.parseInt(type);
                taskInfo.setIncomeType(incomeType);
                if(incomeType == 1){
                    taskInfo.setWeChatStatus(2);

                }else if(incomeType == 2){
                    taskInfo.setWeiBoStatus(2);
                }
            }
        }
        //任务上限
        if(items.containsKey("upperLimit")){
            String upperLimit = items.get("upperLimit").toString();
            taskInfo.setTaskLimit(Integer.parseInt(upperLimit));
        }
        //任务tag
        if(items.containsKey("tag")){
            String tag = items.get("tag").toString();
            taskInfo.setTaskTag(Integer.parseInt(tag));
        }
        //显示连接
        if(items.containsKey("showLink")){
            String link = items.get("showLink").toString();
            taskInfo.setTaskShowLink(link);
        }

        // Remaining slots are total minus participants, e.g. 50 + 30 = 80 with taskPerson 20 gives
        // 60; nothing stops the result from going negative.
        int taskSurp = taskInfo.getTotalPerson() - taskInfo.getPartPerson();
        taskInfo.setSurplusTask(taskSurp);

        return taskInfo;
    }

}
