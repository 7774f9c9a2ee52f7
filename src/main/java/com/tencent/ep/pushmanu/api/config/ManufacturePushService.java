/*
 * Bundles the callbacks a host app hands to the push module: a required receive service, optional
 * web and QA services, and a build number read from the framework. Instances come only from
 * Builder, whose build() copies the setters' values and validates them before returning.
 */
package com.tencent.ep.pushmanu.api.config;

import com.tencent.ep.framework.core.runtime.EpFramework;

public class ManufacturePushService {

    private ManufacturePushService() {
    }

    public IPushRcvService rcvService;
    public IWebService webService;
    public IQAService qaService;

    public int buildNo;

    public static class Builder {
        private IPushRcvService rcvService;
        private IWebService webService;
        private IQAService qaService;

        public Builder pushRcv(IPushRcvService rcvService) {
            this.rcvService = rcvService;
            return this;
        }

        public Builder web(IWebService webService) {
            this.webService = webService;
            return this;
        }

        public Builder qa(IQAService qaService) {
            this.qaService = qaService;
            return this;
        }

        public ManufacturePushService build() {

            ManufacturePushService manu = new ManufacturePushService();

            manu.rcvService = this.rcvService;
            manu.webService = this.webService;
            manu.qaService = this.qaService;

            // Parsed from the framework's build info string; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException before the check below runs.
            manu.buildNo = Integer.parseInt(EpFramework.getBuildInfo().buildNo);

            if (this.rcvService == null || manu.buildNo < 0) {
                throw new IllegalArgumentException(
                        "when PushDynaManuService build, rcvService == null || buildNo < 0"
                );
            }

            return manu;
        }
    }
}
