package com.bhimapp.upisdk.model;

/** Stand-in for the UPI SDK's payment result. */
public class TransactionRes {
    private final String statuscode, status;

    public TransactionRes(String statuscode, String status) {
        this.statuscode = statuscode;
        this.status = status;
    }

    public String getStatuscode() { return statuscode; }

    public String getStatus() { return status; }

    @Override
    public String toString() {
        return statuscode + " " + status;
    }
}
