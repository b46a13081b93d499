/*
 * Application subclass that fixes the market to RS and reports the hard-coded version string
 * 8.0.2.
 */
package com.dratarel.oneid.mobile.client.common.sdk

import com.dratarel.oneid.mobile.app.OneIdApplication

public class OneIdApplicationRs : OneIdApplication() {
    override val applicationMarket: OneIdApplication.Market
        get() = OneIdApplication.Market.RS
    override val applicationVersion: String
        get() = "8.0.2"
}
