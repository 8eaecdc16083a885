/*
 * Models a courier tracking reply: whether the query worked, the reason when it did not, a state
 * code, and a list of trace entries. The JSONField annotations tie each private field to its
 * capitalised key, so fastjson fills the fields even though the accessors use lower-case names.
 * Keep the annotation names in step with the service's keys, or those values go unread.
 */
package com.alderia.cn.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A courier tracking answer. The keys are capitalised as the tracking service sends them.
 */
public class KDInfo {

    /**
     * When the reply omits these keys, success defaults to false and state to 0, so a missing
     * Success reads the same as a failed query.
     */
    @JSONField(name = "Success")
    private boolean success;
    @JSONField(name = "Reason")
    private String reason;
    @JSONField(name = "State")
    private int state;
    @JSONField(name = "Traces")
    private List<TracesBean> traces;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }

    public void setTraces(List<TracesBean> traces) {
        this.traces = traces;
    }

    /**
     * Each trace pairs a station text with its time, both kept as the raw strings received.
     */
    public static class TracesBean {

        @JSONField(name = "AcceptStation")
        private String acceptStation;
        @JSONField(name = "AcceptTime")
        private String acceptTime;

        public String getAcceptStation() {
            return acceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            this.acceptStation = acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }
    }
}
