/*
 * Holds a company or department in two independent shapes. The flat string fields cross between
 * screens through a Parcel, written and read in one fixed order. The companies list is filled only
 * by parsing, so a parcelled copy comes back with it null. CompaniesBean, the list item, is also
 * the base of Companies.CompaniesBean.
 */
package com.alderia.cn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 公司/部门. Serves two kinds of caller: the old company screens fill the flat fields (all ids as
 * strings) and pass the item on as the Parcelable "company_item_key", while CompanyActivity parses
 * {"companies":[...]} with fastjson and reads getCompanies().
 */
public class Company implements Parcelable {

    /**
     * All five fields are strings, ids included, so no number is parsed when they are set or
     * parcelled.
     */
    private String mId;
    private String mName;
    private String mBigCompany;
    private String mSmallCompany;
    private String mDepart;

    /**
     * Not parcelled.
     */
    private List<CompaniesBean> companies;

    /**
     * Leaves every field null. CREATOR builds through this constructor and then assigns the fields
     * directly.
     */
    public Company() {
    }

    public List<CompaniesBean> getCompanies() {
        return companies;
    }

    public void setCompanies(List<CompaniesBean> companies) {
        this.companies = companies;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getBigCompany() {
        return mBigCompany;
    }

    public void setBigCompany(String bigCompany) {
        mBigCompany = bigCompany;
    }

    public String getSmallCompany() {
        return mSmallCompany;
    }

    public void setSmallCompany(String smallCompany) {
        mSmallCompany = smallCompany;
    }

    public String getDepart() {
        return mDepart;
    }

    public void setDepart(String depart) {
        mDepart = depart;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel must read in exactly the order writeToParcel writes: id, name, big company,
     * small company, depart. Because all five are strings, swapping two reads would silently put
     * one field's value into another without any error.
     */
    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }

        @Override
        public Company createFromParcel(Parcel in) {
            Company company = new Company();
            company.mId = in.readString();
            company.mName = in.readString();
            company.mBigCompany = in.readString();
            company.mSmallCompany = in.readString();
            company.mDepart = in.readString();
            return company;
        }
    };

    /**
     * Writes only the five flat fields, so after a round trip getCompanies() on the new object
     * returns null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mBigCompany);
        out.writeString(mSmallCompany);
        out.writeString(mDepart);
    }

    /**
     * The id here is an int, unlike the string mId above, so an unset id reads 0.
     */
    public static class CompaniesBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
