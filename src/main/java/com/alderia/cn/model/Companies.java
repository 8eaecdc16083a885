package com.alderia.cn.model;

import java.util.List;

/**
 * Branch or department choices, {"companies":[...]}.
 */
public class Companies {

    private List<CompaniesBean> companies;

    public List<CompaniesBean> getCompanies() {
        return companies;
    }

    public void setCompanies(List<CompaniesBean> companies) {
        this.companies = companies;
    }

    /**
     * The same id and name item as in Company.
     */
    public static class CompaniesBean extends Company.CompaniesBean {
    }
}
