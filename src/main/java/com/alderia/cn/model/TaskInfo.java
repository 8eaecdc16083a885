/*
 * Holds one task's data (ids, titles, share links, counters, incomes and times) as plain fields
 * with getters and setters, and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens every field into a Parcel in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order into a new instance, so the two lists together form one wire
 * format. Equality and hashing look only at the task id, so copies that differ in other fields
 * count as the same task in sets and maps.
 */
package com.alderia.cn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务
 **/
public class TaskInfo implements Parcelable {

    /**
     * Sole key for equals and hashCode, and the first value written to and read from the Parcel.
     */
    private int mTaskId;
    private String mTitleName;
    private String mShareName;
    private String mWeChatShareLink;
    private String mWeiBoShareLink;
    private String mBaskTempLink;
    private int mTaskType;
    private int mCurrency;
    private int mWeChatStatus;
    private int mWeiBoStatus;
    private int mSurplusTask;
    private int mTotalPerson;
    /**
     * Times are kept as strings exactly as set; nothing in this class parses or compares them.
     */
    private String mEndTime;
    private String mTaskIcon;
    private int mWeChatTaskItems;
    private int mWeiBoTaskItems;
    /**
     * Income fields are boxed Double and may be null. writeToParcel sends null as 0, so after a
     * round trip a null income reads back as 0.0, never null.
     */
    private Double mTotalIncome;
    private Double mWeChatIncome;
    private Double mWeiBoIncome;
    private int mWeiBoDoneTask;
    private int mWeChatDoneTask;
    private int mTaskAuthor;
    private String mStartTime;
    private int mWeiBoTask;
    private int mWeChatTask;
    private int mViewStatus;
    private String mViewImage;
    private int mTaskStatus;
    private String mSurpulsTime;
    private int mPartPerson;
    private int mTaskAdId;
    private int mHallType;
    private int mIncomeType;

    public int getTaskTag() {
        return mTaskTag;
    }

    public void setTaskTag(int taskTag) {
        mTaskTag = taskTag;
    }

    /**
     * Declared below its accessors. It is written and read after mIncomeType rather than in
     * declaration order, so the Parcel layout follows writeToParcel, not the order of the fields.
     */
    private int mTaskTag;
    private int mTaskLimit;
    private String mTaskShowLink;

    public String getTaskShowLink() {
        return mTaskShowLink;
    }

    public void setTaskShowLink(String taskShowLink) {
        mTaskShowLink = taskShowLink;
    }

    public int getTaskLimit() {
        return mTaskLimit;
    }

    public void setTaskLimit(int taskLimit) {
        mTaskLimit = taskLimit;
    }

    public int getHallType() {
        return mHallType;
    }

    public void setHallType(int hallType) {
        mHallType = hallType;
    }

    public String getSurpulsTime() {
        return mSurpulsTime;
    }

    public void setSurpulsTime(String surpulsTime) {
        mSurpulsTime = surpulsTime;
    }

    public int getTaskStatus() {
        return mTaskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        mTaskStatus = taskStatus;
    }

    public String getViewImage() {
        return mViewImage;
    }

    public void setViewImage(String viewImage) {
        mViewImage = viewImage;
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void setViewStatus(int viewStatus) {
        mViewStatus = viewStatus;
    }

    public int getWeChatTask() {
        return mWeChatTask;
    }

    public void setWeChatTask(int weChatTask) {
        mWeChatTask = weChatTask;
    }

    public int getWeiBoTask() {
        return mWeiBoTask;
    }

    public void setWeiBoTask(int weiBoTask) {
        mWeiBoTask = weiBoTask;
    }

    public int getPartPerson() {
        return mPartPerson;
    }

    public void setPartPerson(int partPerson) {
        mPartPerson = partPerson;
    }

    public int getTaskAdId() {
        return mTaskAdId;
    }

    public void setTaskAdId(int taskAdId) {
        mTaskAdId = taskAdId;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public int getTaskAuthor() {
        return mTaskAuthor;
    }

    public void setTaskAuthor(int taskAuthor) {
        mTaskAuthor = taskAuthor;
    }

    public String getBaskTempLink() {
        return mBaskTempLink;
    }

    public void setBaskTempLink(String baskTempLink) {
        mBaskTempLink = baskTempLink;
    }

    public String getTaskIcon() {
        return mTaskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        mTaskIcon = taskIcon;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public void setTaskId(int taskId) {
        mTaskId = taskId;
    }

    public int getCurrency() {
        return mCurrency;
    }

    public void setCurrency(int currency) {
        mCurrency = currency;
    }

    public int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(int taskType) {
        mTaskType = taskType;
    }

    public String getTitleName() {
        return mTitleName;
    }

    public void setTitleName(String titleName) {
        mTitleName = titleName;
    }

    public String getShareName() {
        return mShareName;
    }

    public void setShareName(String shareName) {
        mShareName = shareName;
    }

    public Double getTotalIncome() {
        return mTotalIncome;
    }

    public void setTotalIncome(Double income) {
        mTotalIncome = income;
    }

    public int getWeiBoStatus() {
        return mWeiBoStatus;
    }

    public void setWeiBoStatus(int weiBoStatus) {
        mWeiBoStatus = weiBoStatus;
    }

    public int getWeChatStatus() {
        return mWeChatStatus;
    }

    public void setWeChatStatus(int weChatStatus) {
        mWeChatStatus = weChatStatus;
    }

    public int getSurplusTask() {
        return mSurplusTask;
    }


    public void setSurplusTask(int surplusTask) {
        mSurplusTask = surplusTask;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public int getTotalPerson() {
        return mTotalPerson;
    }

    public void setTotalPerson(int totalPerson) {
        mTotalPerson = totalPerson;
    }

    public int getWeChatTaskItems() {
        return mWeChatTaskItems;
    }

    public void setWeChatTaskItems(int weChatTaskItems) {
        mWeChatTaskItems = weChatTaskItems;
    }

    public int getWeiBoTaskItems() {
        return mWeiBoTaskItems;
    }

    public void setWeiBoTaskItems(int weiBoTaskItems) {
        mWeiBoTaskItems = weiBoTaskItems;
    }

    public String getWeiBoShareLink() {
        return mWeiBoShareLink;
    }

    public void setWeiBoShareLink(String weiBoShareLink) {
        mWeiBoShareLink = weiBoShareLink;
    }

    public String getWeChatShareLink() {
        return mWeChatShareLink;
    }

    public void setWeChatShareLink(String weChatShareLink) {
        mWeChatShareLink = weChatShareLink;
    }

    public Double getWeChatIncome() {
        return mWeChatIncome;
    }

    public void setWeChatIncome(Double weChatIncome) {
        mWeChatIncome = weChatIncome;
    }

    public Double getWeiBoIncome() {
        return mWeiBoIncome;
    }

    public void setWeiBoIncome(Double weiBoIncome) {
        mWeiBoIncome = weiBoIncome;
    }

    public int getWeChatDoneTask() {
        return mWeChatDoneTask;
    }

    public void setWeChatDoneTask(int weChatDoneTask) {
        mWeChatDoneTask = weChatDoneTask;
    }

    public int getWeiBoDoneTask() {
        return mWeiBoDoneTask;
    }

    public void setWeiBoDoneTask(int weiBoDoneTask) {
        mWeiBoDoneTask = weiBoDoneTask;
    }

    public int getIncomeType() {
        return mIncomeType;
    }

    public void setIncomeType(int incomeType) {
        mIncomeType = incomeType;
    }

    /**
     * flags is ignored, so the output is the same for any flags value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format. Each write must have a read of the same type at the
        // same position in createFromParcel; inserting or moving one line without the other shifts
        // every later value into the wrong field.
        dest.writeInt(mTaskId);
        dest.writeString(mTitleName);
        dest.writeString(mShareName);
        dest.writeString(mWeChatShareLink);
        dest.writeString(mWeiBoShareLink);
        dest.writeString(mBaskTempLink);
        dest.writeInt(mTaskType);
        dest.writeInt(mCurrency);
        dest.writeInt(mWeChatStatus);
        dest.writeInt(mWeiBoStatus);
        dest.writeInt(mSurplusTask);
        dest.writeInt(mTotalPerson);
        // writeString accepts null and readString returns it, so unset strings survive the round
        // trip as null.
        dest.writeString(mEndTime);
        dest.writeString(mTaskIcon);
        dest.writeInt(mWeChatTaskItems);
        dest.writeInt(mWeiBoTaskItems);
        // A null Double cannot be unboxed for writeDouble, so null is replaced by 0 here; without
        // the check a null income would throw NullPointerException.
        dest.writeDouble(mTotalIncome == null ? 0 : mTotalIncome);
        dest.writeDouble(mWeChatIncome == null ? 0 : mWeChatIncome);
        dest.writeDouble(mWeiBoIncome == null ? 0 : mWeiBoIncome);
        dest.writeInt(mWeiBoDoneTask);
        dest.writeInt(mWeChatDoneTask);
        dest.writeInt(mTaskAuthor);
        dest.writeString(mStartTime);
        dest.writeInt(mWeiBoTask);
        dest.writeInt(mWeChatTask);
        dest.writeInt(mViewStatus);
        dest.writeString(mViewImage);
        dest.writeInt(mTaskStatus);
        dest.writeString(mSurpulsTime);
        // From here the order departs from field declaration: hall type, income type, tag, limit,
        // show link, then part person and ad id last. createFromParcel mirrors this exactly.
        dest.writeInt(mHallType);
        dest.writeInt(mIncomeType);
        dest.writeInt(mTaskTag);
        dest.writeInt(mTaskLimit);
        dest.writeString(mTaskShowLink);
        dest.writeInt(mPartPerson);
        dest.writeInt(mTaskAdId);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new TaskInfo[size];
        }

        @Override
        public TaskInfo createFromParcel(Parcel source) {
            // Uses the no-argument constructor and assigns the private fields directly, which the
            // nested class may do because it sits inside TaskInfo.
            TaskInfo msg = new TaskInfo();
            // Reads must follow writeToParcel's sequence exactly. A type mismatch, such as
            // readString where writeInt was used, misreads the rest of the Parcel.
            msg.mTaskId = source.readInt();
            msg.mTitleName = source.readString();
            msg.mShareName = source.readString();
            msg.mWeChatShareLink = source.readString();
            msg.mWeiBoShareLink = source.readString();
            msg.mBaskTempLink = source.readString();
            msg.mTaskType = source.readInt();
            msg.mCurrency = source.readInt();
            msg.mWeChatStatus = source.readInt();
            msg.mWeiBoStatus = source.readInt();
            msg.mSurplusTask = source.readInt();
            msg.mTotalPerson = source.readInt();
            msg.mEndTime = source.readString();
            msg.mTaskIcon = source.readString();
            msg.mWeChatTaskItems = source.readInt();
            msg.mWeiBoTaskItems = source.readInt();
            // readDouble returns a primitive that is autoboxed into Double, so the three income
            // fields are never null after unparcelling.
            msg.mTotalIncome = source.readDouble();
            msg.mWeChatIncome = source.readDouble();
            msg.mWeiBoIncome = source.readDouble();
            msg.mWeiBoDoneTask = source.readInt();
            msg.mWeChatDoneTask = source.readInt();
            msg.mTaskAuthor = source.readInt();
            msg.mStartTime = source.readString();
            msg.mWeiBoTask = source.readInt();
            msg.mWeChatTask = source.readInt();
            msg.mViewStatus = source.readInt();
            msg.mViewImage = source.readString();
            msg.mTaskStatus = source.readInt();
            msg.mSurpulsTime = source.readString();
            msg.mHallType = source.readInt();
            msg.mIncomeType = source.readInt();
            msg.mTaskTag = source.readInt();
            msg.mTaskLimit = source.readInt();
            msg.mTaskShowLink = source.readString();
            msg.mPartPerson = source.readInt();
            msg.mTaskAdId = source.readInt();
            return msg;
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses and rejects null, so equals(null) is false.
        if (o instanceof TaskInfo) {
            TaskInfo info = (TaskInfo) o;
            // Only the ids are compared. For example, two tasks with id 42 but different titles
            // are equal, and a HashSet keeps just one of them.
            return this.getTaskId() == info.getTaskId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals: equal ids always give
        // equal hashes.
        return mTaskId;
    }
}
