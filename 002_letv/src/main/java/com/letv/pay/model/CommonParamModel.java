/*
 * Holds request-wide parameters in final fields that are filled only through the nested builder.
 * The builder constructor takes four required values, and the others have defaults that chained
 * setters may override. build copies every builder field into a new model. PayConfig keeps the
 * built model, and callers read it back through getters.
 */
package com.letv.pay.model;

import com.letv.core.utils.SystemUtil;

public class CommonParamModel {

    private final String terminalApplication;

    private final String terminalBrand;

    private final String bsChannel;

    private final String countryCode;

    private final String languageCode;

    private final String commonDomain;

    /**
     * Stored as the same array the builder received; no copy is made here. PayConfig's default
     * model passes null here together with false for ip looping.
     */
    private final String[] commonIps;

    private final boolean isNeedIpLooping;
    
    private final String client;
    
    private final String mac;


    /**
     * Private, so a model can only come from CommonParamModelBuilder.build. Each field is copied
     * here, so setter calls made on the builder afterwards do not change a model that was already
     * built.
     */
    private CommonParamModel(CommonParamModelBuilder builder) {
        this.terminalApplication = builder.terminalApplication;
        this.terminalBrand = builder.terminalBrand;
        this.bsChannel = builder.bsChannel;
        this.countryCode = builder.countryCode;
        this.languageCode = builder.languageCode;
        this.commonDomain = builder.commonDomain;
        this.commonIps = builder.commonIps;
        this.isNeedIpLooping = builder.isNeedIpLooping;
        this.client = builder.client;
        this.mac = builder.mac;

    }

    public String getTerminalApplication() {
        return terminalApplication;
    }

    public String getTerminalBrand() {
        return terminalBrand;
    }

    public String getBsChannel() {
        return bsChannel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCommonDomain() {
        return commonDomain;
    }

    public String[] getCommonIps() {
        return commonIps;
    }

    public boolean isNeedIpLooping() {
        return isNeedIpLooping;
    }

    public String getClient() {
        return client;
    }

    public String getMac() {
        return mac;
    }

    public static class CommonParamModelBuilder {
        private final String terminalApplication;
        /**
         * Defaults used when the matching setter is never called: brand letv, channel "_", country
         * cn, language zh_cn and client android.
         */
        private String terminalBrand = "letv";
        private String bsChannel = "_";
        private String countryCode = "cn";
        private String languageCode = "zh_cn";
        private final String commonDomain;
        private final String[] commonIps;
        private final boolean isNeedIpLooping;
        private String client = "android";
        /**
         * The default MAC is read from the system when the builder is created, even if mac() later
         * replaces it.
         */
        private String mac = SystemUtil.getMacAddress();

        /**
         * Required values are not null-checked, so a null domain or a null ip array passes
         * straight into the model.
         */
        public CommonParamModelBuilder(String terminalApplication, String commonDomain,
                String[] commonIps, boolean isNeedIpLooping) {
            this.terminalApplication = terminalApplication;
            this.commonDomain = commonDomain;
            this.commonIps = commonIps;
            this.isNeedIpLooping = isNeedIpLooping;
        }

        /**
         * Each setter returns the builder itself, so calls can chain up to build.
         */
        public CommonParamModelBuilder terminalBrand(String terminalBrand) {
            this.terminalBrand = terminalBrand;
            return this;
        }

        public CommonParamModelBuilder bsChannel(String bsChannel) {
            this.bsChannel = bsChannel;
            return this;
        }

        public CommonParamModelBuilder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public CommonParamModelBuilder languageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        public CommonParamModelBuilder client(String client) {
            this.client = client;
            return this;
        }

        public CommonParamModelBuilder mac(String mac) {
            this.mac = mac;
            return this;
        }

        /**
         * Each call makes a new model from the builder's current field values, so one builder can
         * produce several models.
         */
        public CommonParamModel build() {
            return new CommonParamModel(this);
        }
    }
}
