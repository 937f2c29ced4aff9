/*
 * Site list reply kept in private fields behind getters and setters: a done flag and a data object
 * with a main site and a list of sites. Each SitesEntity holds id, name, image and contact fields,
 * and SiteLocationBean and NewHomeBean reuse it for a single site. Every nested type is static, so
 * it can be built without an enclosing SitesBean.
 */
package com.midevan.market.bean;

import java.util.List;

public class SitesBean {

    /**
     * Fields are private here, unlike most beans in this package; done is read through isDone, the
     * bean-style name for a boolean getter.
     */
    private boolean done;

    private DataEntity data;

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public boolean isDone() {
        return done;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static, so other beans can name SitesBean.DataEntity.SitesEntity without an outer instance.
     */
    public static class DataEntity {
        public void setSite_main(SitesEntity site_main) {
            this.site_main = site_main;
        }

        public void setSites(List<SitesEntity> sites) {
            this.sites = sites;
        }

        public SitesEntity getSite_main() {
            return site_main;
        }

        public List<SitesEntity> getSites() {
            return sites;
        }

        /**
         * site_main is the one main site and sites the full list; both stay null until set, and
         * the getters return them unchecked.
         */
        private SitesEntity site_main;
        private List<SitesEntity> sites;

        /**
         * Each getter and setter touches only its own field; site_id is an int that reads 0 until
         * set, while the String fields read null.
         */
        public static class SitesEntity {

            /**
             * site_fcity is the one field with its getter and setter declared together, before the
             * field itself.
             */
            public String getSite_fcity() {
                return site_fcity;
            }

            public void setSite_fcity(String site_fcity) {
                this.site_fcity = site_fcity;
            }

            public void setSite_id(int site_id) {
                this.site_id = site_id;
            }

            public void setSite_name(String site_name) {
                this.site_name = site_name;
            }

            public void setSite_img(String site_img) {
                this.site_img = site_img;
            }

            public void setSite_tgs(String site_tgs) {
                this.site_tgs = site_tgs;
            }

            public void setSite_qq(String site_qq) {
                this.site_qq = site_qq;
            }

            public void setSite_tel(String site_tel) {
                this.site_tel = site_tel;
            }

            public void setSite_email(String site_email) {
                this.site_email = site_email;
            }

            private String site_fcity;

            private String site_tgs;
            private String site_tel;
            private String site_email;
            private String site_qq;
            private String site_img;
            /**
             * The id is numeric here, while the SiteLocationBean sample shows "1" as text.
             */
            private int site_id;
            private String site_name;

            public int getSite_id() {
                return site_id;
            }

            public String getSite_name() {
                return site_name;
            }

            public String getSite_img() {
                return site_img;
            }

            public String getSite_tgs() {
                return site_tgs;
            }

            public String getSite_qq() {
                return site_qq;
            }

            public String getSite_tel() {
                return site_tel;
            }

            public String getSite_email() {
                return site_email;
            }
        }
    }
}
