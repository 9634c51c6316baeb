package com.bhimapp.upisdk.model;

/** Stand-in for the UPI SDK's created order: the order id the server gave. */
public class OrderUpiResponse {
    public String orderId;
}
