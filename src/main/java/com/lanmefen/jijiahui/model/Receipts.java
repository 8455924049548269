/*
 * Plain holder for receipt data: a flat list of Invoice objects plus two lists of lists, one of
 * MarketReceipt and one of ProjectReceipt. The getters and setters store and return the same list
 * instances without copying or checks.
 */
package com.lanmefen.jijiahui.model;

import java.util.ArrayList;

public class Receipts {

    private ArrayList<Invoice> invoices;
    /**
     * Each inner list is a separate group. Nothing here ties a group's position to an invoice's
     * position.
     */
    private ArrayList<ArrayList<MarketReceipt>> marketReceipt;
    private ArrayList<ArrayList<ProjectReceipt>> projectReceipt;

    public ArrayList<ArrayList<ProjectReceipt>> getProjectReceipt() {
        return projectReceipt;
    }

    public void setProjectReceipt(ArrayList<ArrayList<ProjectReceipt>> projectReceipt) {
        this.projectReceipt = projectReceipt;
    }

    public ArrayList<ArrayList<MarketReceipt>> getMarketReceipt() {
        return marketReceipt;
    }

    public void setMarketReceipt(ArrayList<ArrayList<MarketReceipt>> marketReceipt) {
        this.marketReceipt = marketReceipt;
    }

    public ArrayList<Invoice> getInvoices() {
        return invoices;
    }

    public void setInvoices(ArrayList<Invoice> invoices) {
        this.invoices = invoices;
    }
}
