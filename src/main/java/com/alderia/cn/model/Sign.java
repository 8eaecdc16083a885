/*
 * Bean for the daily sign-in answer, filled through its setters by a JSON reader; registration
 * stays null until setRegistration runs, so callers check it before reading sign_at.
 */
package com.alderia.cn.model;

/**
 * The answer to a daily sign-in, {"registration":{...}}.
 */
public class Sign {

    private RegistrationBean registration;

    public RegistrationBean getRegistration() {
        return registration;
    }

    public void setRegistration(RegistrationBean registration) {
        this.registration = registration;
    }

    public static class RegistrationBean {

        private String sign_at;

        public String getSign_at() {
            return sign_at;
        }

        public void setSign_at(String sign_at) {
            this.sign_at = sign_at;
        }
    }
}
