package com.bhimapp.upisdk.model;

import java.util.List;

/** Stand-in for the UPI SDK's order request (the SDK is not served). */
public class OrderUpiRequest {
    public String format, amt, apiToken, type, domainName;
    public List<String> allowedApiAppList;

    public void setFormat(String format) { this.format = format; }

    public void setAmt(String amt) { this.amt = amt; }

    public void setApiToken(String apiToken) { this.apiToken = apiToken; }

    public void setType(String type) { this.type = type; }

    public void setDomainName(String domainName) { this.domainName = domainName; }

    public void setAllowedApiAppList(List<String> apps) { this.allowedApiAppList = apps; }
}
