package com.dratarel.oneid.mobile.app.fragment;

/**
 * A page of a PIN flow; the host clears the page's input when the page is selected.
 */
public interface PinFragment {
    void clearData();
}
